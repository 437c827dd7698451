/*
 * Builds one expandable collection row: it inflates item_layout_collection into itself and binds
 * its seven child views into a GalleryScreenModule, failing fast if any one is absent. The rest of
 * the class works only through that holder, casting its fields back to view types. The rl_content
 * container holds at most one RecyclerView at a time, because both add methods clear it first.
 * setExpanded shows or hides that container together with im_next and turns the im_status arrow,
 * and the two click setters attach callbacks to im_status and v_click.
 */
package app.gallery.ui2

import app.media.ContextUtils
import app.media.ViewFinder
import app.media.ViewUtils
import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import app.gallery.ui.GalleryScreenModule

class CollectionItemView(context: Context) : ConstraintLayout(context, null) {

    /**
     * Only read through getType(); nothing in this class assigns it, so it stays 0 unless a caller
     * sets it.
     */
    @JvmField
    var type = 0

    @JvmField
    val binding: GalleryScreenModule

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated root becomes
        // the single direct child of this view.
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_layout_collection, this, false)
        addView(inflate)
        binding = run {
            // missingId always holds the id about to be looked up, so the exception names the
            // first absent view: with im_move and im_next present but im_status missing, the
            // message names im_status.
            var missingId = R.id.im_move
            val imMove = ViewFinder.findChildViewById(inflate, R.id.im_move) as ImageView?
            if (imMove != null) {
                missingId = R.id.im_next
                val imNext = ViewFinder.findChildViewById(inflate, R.id.im_next) as ImageView?
                if (imNext != null) {
                    missingId = R.id.im_status
                    val imStatus = ViewFinder.findChildViewById(inflate, R.id.im_status) as ImageView?
                    if (imStatus != null) {
                        missingId = R.id.rl_content
                        val rlContent = ViewFinder.findChildViewById(inflate, R.id.rl_content) as RelativeLayout?
                        if (rlContent != null) {
                            missingId = R.id.tv_title
                            val tvTitle = ViewFinder.findChildViewById(inflate, R.id.tv_title) as TextCustom?
                            if (tvTitle != null) {
                                missingId = R.id.v_click
                                val vClick = ViewFinder.findChildViewById<View>(inflate, R.id.v_click)
                                if (vClick != null) {
                                    missingId = R.id.v_divider
                                    val vDivider = ViewFinder.findChildViewById<View>(inflate, R.id.v_divider)
                                    if (vDivider != null) {
                                        // Field names do not match the ids: host is im_move,
                                        // layout im_next, adapter im_status, executor rl_content,
                                        // dependencies tv_title, binding v_click, sharedState
                                        // v_divider. The methods below and CollectionsView rely on
                                        // this mapping.
                                        val holder = GalleryScreenModule(0)
                                        holder.host = imMove
                                        holder.layout = imNext
                                        holder.adapter = imStatus
                                        holder.executor = rlContent
                                        holder.dependencies = tvTitle
                                        holder.binding = vClick
                                        holder.sharedState = vDivider
                                        // Only the content container and the im_next icon get
                                        // touch feedback.
                                        ViewUtils.setupTouchFeedback(rlContent)
                                        ViewUtils.setupTouchFeedback(imNext)
                                        return@run holder
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null.
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
        }
    }

    fun getType(): Int {
        return type
    }

    /**
     * Leaves rl_content holding just a new RecyclerView, full width and wrap-content height, with
     * 10sdp side padding that items may scroll into since clipToPadding is off; no layout manager
     * is set here.
     */
    fun addRecyclerView(): RecyclerView {
        (binding.executor as RelativeLayout).removeAllViews()
        val recyclerView = RecyclerView(context)
        recyclerView.clipToPadding = false
        val dimen = resources.getDimensionPixelOffset(R.dimen._10sdp)
        recyclerView.setPadding(dimen, 0, dimen, 0)
        (binding.executor as RelativeLayout).addView(recyclerView, -1, ViewGroup.LayoutParams.WRAP_CONTENT)
        return recyclerView
    }

    /**
     * Height follows the size_grid_type preference, default 2: 2 gives size_rv_big, 3 gives
     * size_rv_max when hasFreeScroll is true and size_rv_small otherwise, and any other value
     * gives size_rv_small. Items scroll horizontally.
     */
    fun addGridRecyclerView(hasFreeScroll: Boolean): RecyclerView {
        val prefs = ContextUtils.getImageLoader(context).prefs as SharedPreferences
        val sizeGridType = prefs.getInt("size_grid_type", 2)

        (binding.executor as RelativeLayout).removeAllViews()
        val recyclerView = RecyclerView(context)
        recyclerView.clipToPadding = false
        val height = when (sizeGridType) {
            2 -> resources.getDimensionPixelOffset(R.dimen.size_rv_big)
            3 -> {
                if (hasFreeScroll) resources.getDimensionPixelOffset(R.dimen.size_rv_max)
                else resources.getDimensionPixelOffset(R.dimen.size_rv_small)
            }
            else -> resources.getDimensionPixelOffset(R.dimen.size_rv_small)
        }

        val dimen = resources.getDimensionPixelOffset(R.dimen._10sdp)
        recyclerView.setPadding(dimen, 0, dimen, 0)

        recyclerView.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )

        (binding.executor as RelativeLayout).addView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        return recyclerView
    }

    /**
     * Rotation animates to an absolute angle, 90 when expanded and 0 when collapsed, so repeated
     * calls with the same flag leave the arrow where it is.
     */
    fun setExpanded(isExpanded: Boolean) {
        ViewUtils.setVisible(binding.executor as RelativeLayout, isExpanded)
        ViewUtils.setVisible(binding.layout as ImageView, isExpanded)
        (binding.adapter as ImageView).animate()
            .rotation(if (isExpanded) 90f else 0f)
            .setDuration(300L)
            .start()
    }

    /**
     * Tapping the im_status arrow runs callback; the same view is rotated by setExpanded.
     */
    fun setImShowOnClick(callback: () -> Any?) {
        (binding.adapter as ImageView).setOnClickListener(CallbackClickListener(1, callback))
    }

    /**
     * Tapping the v_click overlay runs callback.
     */
    fun setShowAllOnClick(callback: () -> Any?) {
        (binding.binding as View).setOnClickListener(CallbackClickListener(0, callback))
    }
}
