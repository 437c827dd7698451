// Stand-ins for a component runtime's deferred providers (Firebase components' OptionalProvider and
// LazySet, internal there): the fields the provider branches of DispatchRunnable read and write.
package app.components

import app.inject.ValueProvider

class LateProvider(@JvmField var delegate: ValueProvider, @JvmField var handler: ((ValueProvider) -> Unit)?) : ValueProvider {
    override fun get(): Any = delegate.get()

    companion object {
        @JvmField val NOOP: ValueProvider = object : ValueProvider { override fun get(): Any = Unit }
    }
}

class LazySetProvider(@JvmField var values: MutableSet<Any>?, @JvmField val pendingProviders: MutableSet<ValueProvider>)
