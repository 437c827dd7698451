package layouts

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.TextCustom

/** View binding of layout popup_confirm_hide: root, the card (l_sort) and the hide button (tv_delete). */
class HideConfirmBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val llContent: LinearLayout,
    @JvmField val tvHide: TextCustom,
)
