package databinding

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.norteto.gallery.photo.custom.TextCustom
import org.osmdroid.views.MapView

/** View binding of layout_info (LayoutInfo, the viewer's info panel), in the order of its constructor. */
class LayoutInfoBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val cvLocation: CardView,
    @JvmField val imVideo: ImageView,
    @JvmField val map: MapView,
    @JvmField val tvAddress: TextCustom,
    @JvmField val tvDevice: TextCustom,
    @JvmField val tvEv: TextCustom,
    @JvmField val tvF: TextCustom,
    @JvmField val tvIso: TextCustom,
    @JvmField val tvMm: TextCustom,
    @JvmField val tvModel: TextCustom,
    @JvmField val tvName: TextCustom,
    @JvmField val tvS: TextCustom,
    @JvmField val tvSize: TextCustom,
    @JvmField val tvTime: TextCustom,
    @JvmField val tvType: TextCustom,
    @JvmField val v1: View,
    @JvmField val v11: View,
    @JvmField val v12: View,
    @JvmField val v13: View,
    @JvmField val vGroup: Group,
)
