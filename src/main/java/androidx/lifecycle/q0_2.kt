package androidx.lifecycle

// lifecycle-ktx's savedStateHandlesVM under the name the code uses (f).
object q0_2 {
    @JvmStatic
    fun f(owner: ViewModelStoreOwner): t0_2 =
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = t0_2() as T
        })["androidx.lifecycle.internal.SavedStateHandlesVM", t0_2::class.java]
}
