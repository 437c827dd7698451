package bindings

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.TextCustom

/** View binding of layout popup_confirm_delete: its root and the child views that the code uses. */
class DeleteConfirmBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val lSort: LinearLayout,
    @JvmField val tvContent: TextCustom,
    @JvmField val tvDelete: TextCustom,
)
