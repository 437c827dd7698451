package app.registry

/** Stand-in for a component runtime's registry: components by name. */
open class Registry { @JvmField val components = HashMap<String, Any?>() }
