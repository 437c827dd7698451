package androidx.lifecycle

// lifecycle-ktx's owner extensions under the name the code uses: e = lifecycleScope, f = savedStateHandlesVM.
object q0_2 {
    @JvmStatic
    fun e(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun f(owner: ViewModelStoreOwner): t0_2 =
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = t0_2() as T
        })["androidx.lifecycle.internal.SavedStateHandlesVM", t0_2::class.java]
}
