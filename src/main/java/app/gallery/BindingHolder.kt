/*
 * Wraps one of three binding classes and records which one in type: 0 for LinearItemBinding, 1 for
 * ConstraintItemBinding and 2 for HideConfirmBinding, so callers know how to cast binding back.
 */
package app.gallery

import androidx.recyclerview.widget.RecyclerView
import cells.ConstraintItemBinding
import confirm.HideConfirmBinding
import headers.LinearItemBinding

class BindingHolder : RecyclerView.ViewHolder {
    val type : Int
    val binding : Any

    constructor(v : ConstraintItemBinding) : super(v.root) { type = 1; binding = v }
    constructor(v : LinearItemBinding) : super(v.root) { type = 0; binding = v }
    constructor(v : HideConfirmBinding) : super(v.root) { type = 2; binding = v }

}
