/*
 * Builds the sort and filter popup from its layout, then keeps the chosen sort mode and filter set
 * that its click listener changes and saves. Both values are read from the image loader's stored
 * settings when the popup is created, after every view has been found. The popup has three levels:
 * the sort rows, an option panel and a filter panel. Opening a panel hides the sort rows, and
 * dismiss backs out one level per call before closing the popup itself.
 */
package popup

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.media.ContextUtils
import app.media.ViewFinder
import app.media.ViewUtils
import callback.SortCallback
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import com.norteto.gallery.photo.custom.ViewItemFilter
import bindings.PopupSortBinding

class SortPopup(content: RelativeLayout, clickView: View, val callbacks: SortCallback) : BasePopup(content, clickView) {
    /**
     * Assigned in bindViews during init, so it is ready before any listener or dismiss call.
     */
    lateinit var binding: PopupSortBinding
    /**
     * Sort mode read through getShortPhoto; the click listener sets it to 2 or 8 and stores it
     * under short_photo.
     */
    var sortMode: Int = 0
    /**
     * Active filter ids; an empty set is shown as vAll chosen.
     */
    lateinit var filters: MutableSet<Int>

    init {
        bindViews(content)
    }

    private fun bindViews(content: RelativeLayout) {
        // Inflated without a parent, so the root is not attached to content here.
        val root = LayoutInflater.from(content.context).inflate(R.layout.popup_sort, null, false)
        val viewMap = mapOf(
            R.id.im_arrow_filter to ViewFinder.findChildViewById<ImageView>(root, R.id.im_arrow_filter),
            R.id.im_arrow_option to ViewFinder.findChildViewById<ImageView>(root, R.id.im_arrow_option),
            R.id.im_choose_add to ViewFinder.findChildViewById<ImageView>(root, R.id.im_choose_add),
            R.id.im_choose_cap to ViewFinder.findChildViewById<ImageView>(root, R.id.im_choose_cap),
            R.id.im_n_1 to ViewFinder.findChildViewById<ImageView>(root, R.id.im_n_1),
            R.id.im_n_2 to ViewFinder.findChildViewById<ImageView>(root, R.id.im_n_2),
            R.id.l_filter to ViewFinder.findChildViewById<ConstraintLayout>(root, R.id.l_filter),
            R.id.l_option to ViewFinder.findChildViewById<ConstraintLayout>(root, R.id.l_option),
            R.id.l_sort to ViewFinder.findChildViewById<ConstraintLayout>(root, R.id.l_sort),
            R.id.tv_filter to ViewFinder.findChildViewById<TextCustom>(root, R.id.tv_filter),
            R.id.tv_filter1 to ViewFinder.findChildViewById<TextCustom>(root, R.id.tv_filter1),
            R.id.tv_option1 to ViewFinder.findChildViewById<TextCustom>(root, R.id.tv_option1),
            R.id.tv_sort_added to ViewFinder.findChildViewById<TextCustom>(root, R.id.tv_sort_added),
            R.id.tv_sort_cap to ViewFinder.findChildViewById<TextCustom>(root, R.id.tv_sort_cap),
            R.id.tv_view to ViewFinder.findChildViewById<TextCustom>(root, R.id.tv_view),
            R.id.v_1 to ViewFinder.findChildViewById<View>(root, R.id.v_1),
            R.id.v_2 to ViewFinder.findChildViewById<View>(root, R.id.v_2),
            R.id.v_3 to ViewFinder.findChildViewById<View>(root, R.id.v_3),
            R.id.v_all to ViewFinder.findChildViewById<ViewItemFilter>(root, R.id.v_all),
            R.id.v_aspect to ViewFinder.findChildViewById<ViewItemFilter>(root, R.id.v_aspect),
            R.id.v_divider to ViewFinder.findChildViewById<View>(root, R.id.v_divider),
            R.id.v_edited to ViewFinder.findChildViewById<ViewItemFilter>(root, R.id.v_edited),
            R.id.v_fav to ViewFinder.findChildViewById<ViewItemFilter>(root, R.id.v_fav),
            R.id.v_photo to ViewFinder.findChildViewById<ViewItemFilter>(root, R.id.v_photo),
            R.id.v_screenshot to ViewFinder.findChildViewById<ViewItemFilter>(root, R.id.v_screenshot),
            R.id.v_video to ViewFinder.findChildViewById<ViewItemFilter>(root, R.id.v_video),
            R.id.v_zoom_in to ViewFinder.findChildViewById<ViewItemFilter>(root, R.id.v_zoom_in),
            R.id.v_zoom_out to ViewFinder.findChildViewById<ViewItemFilter>(root, R.id.v_zoom_out)
        )
        // Every looked-up view must exist; the first missing one throws NullPointerException
        // naming its resource, so the casts below never see null.
        for ((id, view) in viewMap) {
            if (view == null) {
                val name = root.getResources().getResourceName(id)
                throw NullPointerException("Missing required view with ID: $name")
            }
        }
        // The binding's constructor takes the views by position, so this order must match its
        // parameter list.
        binding = PopupSortBinding(
            root as ConstraintLayout,
            viewMap[R.id.im_choose_add] as ImageView, viewMap[R.id.im_choose_cap] as ImageView,
            viewMap[R.id.l_filter] as ConstraintLayout, viewMap[R.id.l_option] as ConstraintLayout, viewMap[R.id.l_sort] as ConstraintLayout,
            viewMap[R.id.tv_filter] as TextCustom, viewMap[R.id.tv_filter1] as TextCustom,
            viewMap[R.id.tv_option1] as TextCustom,
            viewMap[R.id.tv_sort_added] as TextCustom, viewMap[R.id.tv_sort_cap] as TextCustom,
            viewMap[R.id.tv_view] as TextCustom,
            viewMap[R.id.v_1] as View, viewMap[R.id.v_2] as View, viewMap[R.id.v_3] as View,
            viewMap[R.id.v_all] as ViewItemFilter, viewMap[R.id.v_aspect] as ViewItemFilter,
            viewMap[R.id.v_divider] as View, viewMap[R.id.v_edited] as ViewItemFilter,
            viewMap[R.id.v_fav] as ViewItemFilter, viewMap[R.id.v_photo] as ViewItemFilter,
            viewMap[R.id.v_screenshot] as ViewItemFilter, viewMap[R.id.v_video] as ViewItemFilter,
            viewMap[R.id.v_zoom_in] as ViewItemFilter, viewMap[R.id.v_zoom_out] as ViewItemFilter
        )
        // Read after the binding is built. filters is copied into a mutable set, so toggles edit
        // this copy and not the loaded collection.
        sortMode = ContextUtils.getImageLoader(content.context).getShortPhoto()
        filters = ContextUtils.getImageLoader(content.context).loadFilters().toMutableSet()
    }

    override fun dismiss(onDismiss: (() -> Any?)?): Boolean {
        // Example: with the option panel open, one call hides it and shows the sort rows again; a
        // second call, with no panel open, falls through to the base dismiss.
        val isOptionVisible = binding.lOption.getVisibility() == View.VISIBLE
        val isFilterVisible = binding.lFilter.getVisibility() == View.VISIBLE
        if (isOptionVisible) {
            setChildrenVisibility(true)
            ViewUtils.animateVisibility(binding.lOption, false)
            // Closing a panel returns true but never runs onDismiss; that only happens through the
            // base class.
            return true
        }
        if (isFilterVisible) {
            setChildrenVisibility(true)
            ViewUtils.animateVisibility(binding.lFilter, false)
            return true
        }
        return super.dismiss(onDismiss)
    }

    fun setChildrenVisibility(isVisible: Boolean) {
        val container = binding.lSort
        val childCount = container.childCount
        // Every direct child of lSort is set, so this shows or hides the whole sort list at once;
        // null children are skipped.
        for (i in 0 until childCount) {
            val child = container.getChildAt(i)
            if (child != null) {
                ViewUtils.setVisibility(child, isVisible)
            }
        }
    }

    fun refreshFilters(isSave: Boolean) {
        val binding = binding
        // vAll is marked only while no filter is set; ids 1 to 5 mark vFav, vEdited, vPhoto,
        // vVideo and vScreenshot.
        binding.vAll.setChoose(filters.isEmpty())
        binding.vFav.setChoose(filters.contains(1))
        binding.vEdited.setChoose(filters.contains(2))
        binding.vPhoto.setChoose(filters.contains(3))
        binding.vVideo.setChoose(filters.contains(4))
        binding.vScreenshot.setChoose(filters.contains(5))
        // Example: filters {1, 4} marks vFav and vVideo, and with isSave it stores the strings
        // {"1", "4"} under filter_photo; apply writes asynchronously.
        if (isSave) {
            val context = content.context
            val prefs = ContextUtils.getImageLoader(context).prefs as SharedPreferences
            val editor = prefs.edit()
            editor.putStringSet("filter_photo", filters.map { i -> i.toString() }.toSet())
            editor.apply()
        }
    }
}
