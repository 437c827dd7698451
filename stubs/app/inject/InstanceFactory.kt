package app.inject

/** Dagger's Factory: a provider that builds its value. */
interface InstanceFactory : ValueProvider
