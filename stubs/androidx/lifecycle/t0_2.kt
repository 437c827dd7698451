package androidx.lifecycle

// Stand-in for lifecycle-viewmodel-savedstate's internal SavedStateHandlesVM: the handles kept per key.
class t0_2 : ViewModel() {
    @JvmField
    val b: MutableMap<String, SavedStateHandle> = LinkedHashMap()
}
