// Stand-in for a Dagger/javax Provider as the shrunk code uses it: get() builds the value, provide()
// forwards to a delegate.
package providers

interface ValueProvider {
    fun get(): Any
    fun provide(): Any?
}
