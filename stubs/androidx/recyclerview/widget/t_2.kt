// RecyclerView's DiffUtil.calculateDiff under its shrunk name; the result's a(adapter) dispatches the updates.
package androidx.recyclerview.widget

object t_2 {
    class Result(@JvmField val result: DiffUtil.DiffResult) {
        fun a(adapter: RecyclerView.Adapter<*>) = result.dispatchUpdatesTo(adapter)
    }

    @JvmStatic fun c(callback: DiffUtil.Callback): Result = Result(DiffUtil.calculateDiff(callback))
}
