// Stand-in for fragment's BackStackRecord (package-private there) as DeleteBarClickListener uses it: a
// transaction of the given manager; g adds a fragment under a tag, d commits it.
package androidx.fragment.app

class a_2(manager: FragmentManager) {
    private val transaction = manager.beginTransaction()

    fun g(containerViewId: Int, fragment: Fragment, tag: String?, opcode: Int) {
        transaction.add(containerViewId, fragment, tag)
    }

    fun d(allowStateLoss: Boolean): Int =
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
}
