package app.ui

import android.view.View

/** The Library header's buttons: 0 im_sort opens the sort panel, 1 tv_choose toggles selection, 2 im_more opens the menu. */
class AllPhotoClick(private val view: AllPhotoView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> AllPhotoView.showSortPanel(view)
            1 -> view.setSelectionMode(!view.adapter.selectMode)
            else -> AllPhotoView.showMoreMenu(view)
        }
    }
}
