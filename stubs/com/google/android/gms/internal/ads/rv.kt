// Stand-in for DataStore's SimpleActor under a shrunk name (filed under another SDK's package): c is its
// message channel. Built from a view-model store it is lifecycle's ViewModelProvider (c), whose
// e(class, key) = get(key, class).
package com.google.android.gms.internal.ads

class rv(@JvmField val c: Any?) {
    constructor(
        store: androidx.lifecycle.ViewModelStore,
        factory: androidx.lifecycle.ViewModelProvider.Factory,
        extras: androidx.lifecycle.viewmodel.CreationExtras
    ) : this(androidx.lifecycle.ViewModelProvider(store, factory, extras))

    fun e(modelClass: kotlin.reflect.KClass<out androidx.lifecycle.ViewModel>, key: String): androidx.lifecycle.ViewModel =
        (c as androidx.lifecycle.ViewModelProvider).get(key, modelClass.java)
}
