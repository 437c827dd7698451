// A provider of one value (javax.inject/Dagger Provider shape), as the component and injection code uses it.
package app.inject

interface ValueProvider { fun get(): Any }
