package app.ui

import android.view.View
import actions.MainActivityAction
import app.album3.MultiPickFragment
import app.ui.CollectionsView.Companion.showMoreCollection
import com.norteto.gallery.photo.activity.MainActivity

/**
 * The Collections header: 0 im_more opens the collections menu; 1 im_avatar lets the user pick a
 * photo, which is then cropped square for the avatar (MainActivityAction 2).
 */
class SectionClickListener(private val view: CollectionsView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> view.showMoreCollection()
            else -> {
                val activity = view.context as MainActivity
                val picker = MultiPickFragment()
                picker.onPick = { path -> MainActivityAction(activity, 2).invoke(path) }
                picker.show(activity.supportFragmentManager, "PickMultiPhoto")
            }
        }
    }
}
