/*
 * Inflates activity_premium without a parent and collects its plan, feature and action views into
 * one holder, failing as soon as any expected view is missing.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.R
import com.sdk.myads.LayoutPrice
import com.sdk.myads.ViewItem

/**
 * View binding of activity_premium (PremiumLibActivity): the three plans (vYearly, vWeek,
 * vAllTime), the three feature rows, back, policy and the buy button.
 */
class ItemBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val vMain: View,
    @JvmField val vYearly: LayoutPrice,
    @JvmField val vWeek: LayoutPrice,
    @JvmField val vAllTime: LayoutPrice,
    @JvmField val vPro: ViewItem,
    @JvmField val vRemoveAds: ViewItem,
    @JvmField val vUnlock: ViewItem,
    @JvmField val imBack: ImageView,
    @JvmField val tvPolicy: TextView,
    @JvmField val tvGoPremium: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemBinding {
            // No parent is given, so the returned view is the layout's own root, which the
            // constructor call casts to ConstraintLayout.
            val view = inflater.inflate(R.layout.activity_premium, null, false)
            // need looks each id up under the root and turns a missing view into a
            // NullPointerException naming the resource; a layout without v_week, for example,
            // fails here with that id's full resource name.
            fun <T : View> need(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ItemBinding(
                view as ConstraintLayout, need(R.id.v_main), need(R.id.v_yearly), need(R.id.v_week),
                need(R.id.v_all_time), need(R.id.v_pro), need(R.id.v_remove_ads), need(R.id.v_unlock),
                need(R.id.im_back), need(R.id.tv_policy), need(R.id.tv_go_premium)
            )
        }
    }
}
