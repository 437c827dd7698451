package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import bindings.PopupMoreMainBinding
import bindings.PopupSortBinding
import com.norteto.gallery.photo.custom.ViewItemFilter
import popup.BasePopup
import popup.SortPopup

// The names AllPhotoView.showSortPanel / showMoreMenu give the popups' members and views.

var BasePopup.isShowing: Boolean
    get() = showing
    set(value) {
        showing = value
    }

val BasePopup.anchor: View get() = clickView

val BasePopup.container: RelativeLayout get() = content

/** 8 sorts by date added, 2 by date taken. */
val SortPopup.sortType: Int get() = sortMode

fun SortPopup.refreshChecks(isSave: Boolean) = refreshFilters(isSave)

// The sort panel (SortPopupClickListener's actions in brackets): the sort list (0 taken, 11 added,
// 12 opens the filters, 6 opens the view options), the filters (1..5, 14 all, 13 back), the view
// options (8/9 columns, 10 aspect, 13 back); a tap beside the panel (7) closes it.
val PopupSortBinding.imSortAscending: ImageView get() = imChooseCap
val PopupSortBinding.imSortDescending: ImageView get() = imChooseAdd
val PopupSortBinding.viewBlur: View get() = lFilter
val PopupSortBinding.viewShadow: View get() = lOption
val PopupSortBinding.llContent: View get() = lSort
val PopupSortBinding.llSortName: View get() = tvSortCap
val PopupSortBinding.llOrderAscending: View get() = tvSortAdded
val PopupSortBinding.llOrderDescending: View get() = tvFilter
val PopupSortBinding.llShowRatio: View get() = tvFilter1
val PopupSortBinding.llShowDate: View get() = vAll
val PopupSortBinding.llSortDateTaken: View get() = vFav
val PopupSortBinding.llSortDateModified: View get() = vEdited
val PopupSortBinding.llSortSize: View get() = vPhoto
val PopupSortBinding.llSortType: View get() = vVideo
val PopupSortBinding.llSortRandom: View get() = vScreenshot
val PopupSortBinding.llGroupNone: View get() = tvView
val PopupSortBinding.llGroupDay: View get() = root
val PopupSortBinding.llGroupMonth: View get() = vZoomIn
val PopupSortBinding.llGroupYear: View get() = vZoomOut
val PopupSortBinding.llGroupFolder: View get() = vAspect

// The "more" menu, in SlideShowClick's order.
val PopupMoreMainBinding.llContent: LinearLayout get() = lMore
val PopupMoreMainBinding.itemFavorite: ViewItemFilter get() = vFavorite
val PopupMoreMainBinding.itemCopy: ViewItemFilter get() = vDouble
val PopupMoreMainBinding.itemMove: ViewItemFilter get() = vHide
val PopupMoreMainBinding.itemShare: ViewItemFilter get() = vSlideShow
val PopupMoreMainBinding.itemDelete: ViewItemFilter get() = vAddAlbum
