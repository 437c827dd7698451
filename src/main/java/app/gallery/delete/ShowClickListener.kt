/*
 * Dispatches clicks from ActivityShow's buttons by the type fixed at construction. The types cover
 * share, info or control toggle, favorite, the options panel, edit, panorama and back. Every
 * branch except back acts on activity.lastMedium and does nothing when it is null. The options
 * branch takes the ShowScreen from the activity's lazy delegate, attaches its menu view once and
 * wires each menu item. The edit branch stores the crop destination in activity.pendingTitle
 * before launching UCrop; ShowUpdateCoroutine.saveEditedPath later reads that field.
 */
package app.gallery.delete

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.show.ActivityPanorama
import com.norteto.gallery.photo.activity.show.ActivityShow
import com.norteto.gallery.photo.custom.ViewItemFilter
import com.yalantis.ucrop.UCrop
import app.media.ActivityHelper
import app.media.ContextUtils
import app.media.ViewUtils
import actions.SettingClickListener
import app.media.task.PrintImageHandler
import com.bumptech.glide.Glide
import w5.n_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import popup.MediaClickListener
import popup.ShowScreen
import java.io.File

/** Click listener for ActivityShow buttons, selected by type. */
class ShowClickListener(activity: ActivityShow, type: Int) : View.OnClickListener {
    private val type: Int = type
    private val activity: ActivityShow = activity

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                activity.lastMedium?.let { m ->
                    ActivityHelper.shareFile(activity, m.path, activity.lifecycleScope)
                }
            }
            1 -> {
                // In the motion layout's start state a tap opens the info view; in any other state
                // it toggles the controls instead.
                if (activity.binding.motionLayout.currentState == R.id.start) {
                    activity.showInfo()
                } else {
                    activity.toggleControls()
                }
            }
            2 -> {
                // favorite
                activity.lastMedium?.let { m ->
                    val isFav = m.isFavorite
                    m.isFavorite = !isFav
                    // isFav holds the old value, so a medium that was not a favourite now gets the
                    // filled heart icon. The database write runs afterwards on the IO dispatcher
                    // in the view model's scope.
                    if (!isFav) {
                        activity.binding.favoriteButton.setImageResource(R.drawable.ic_hear)
                    } else {
                        activity.binding.favoriteButton.setImageResource(R.drawable.ic_hear_stroke)
                    }
                    val mediaViewModel = activity.mediaViewModel
                    mediaViewModel.viewModelScope.launch(Dispatchers.IO) {
                        mediaViewModel.updateMedia(m)
                    }
                }
            }
            3 -> {
                // options panel
                activity.lastMedium?.let { m ->
                    val sp = activity.lazyDelegate.value as ShowScreen
                    // The panel is marked as showing, and the anchor fades out over 300 ms.
                    sp.showing = true
                    val anchor = sp.anchor
                    anchor.animate().alpha(0.0f).setDuration(300L).start()
                    val anchorWidth = anchor.width
                    val container = sp.container
                    val menuBinding = sp.binding
                    val root = menuBinding.root
                    val videoExtraItem = menuBinding.vVideoFrame
                    val videoItem = menuBinding.vVideoInfo
                    val layout = menuBinding.lMore
                    // The menu root is added only once and fills the container, because -1 is
                    // MATCH_PARENT for both width and height. Later taps reuse it.
                    if (container.indexOfChild(root) == -1) {
                        container.addView(menuBinding.root, -1, -1)
                    }
                    ViewUtils.setVisible(container, true)
                    // A translationY under 2 px is taken to mean the panel has not been placed
                    // yet. Once placed, later opens keep the earlier position.
                    if (layout.translationY < 2.0f) {
                        // place the panel next to the anchor
                        val loc = IntArray(2)
                        anchor.getLocationOnScreen(loc)
                        val metrics = container.getResources().displayMetrics
                        // The panel is 58.4% of the shorter screen side wide, and its right edge
                        // lines up with the anchor's right edge. For example, a 1080x2400 screen
                        // gives 630 px, and an anchor at x=900 with width 100 puts the panel at
                        // x=370, level with the anchor's top.
                        val panelWidth = (minOf(metrics.widthPixels, metrics.heightPixels) * 0.584f).toInt()
                        val tx = (loc[0] + anchorWidth - panelWidth).toFloat()
                        val ty = loc[1].toFloat()
                        layout.translationX = tx
                        layout.translationY = ty
                    }
                    // The two video menu items are shown only for videos and hidden otherwise.
                    if (m.isVideo()) {
                        ViewUtils.show(videoItem)
                        ViewUtils.show(videoExtraItem)
                    } else {
                        ViewUtils.hide(videoItem)
                        ViewUtils.hide(videoExtraItem)
                    }
                    menuBinding.vCopyPath.setOnClickListener(MediaClickListener(sp, m, 0))
                    menuBinding.vDuplicate.setOnClickListener(MediaClickListener(sp, m, 1))
                    videoItem.setOnClickListener(MediaClickListener(sp, m, 2))
                    videoExtraItem.setOnClickListener(MediaClickListener(sp, m, 3))
                    // Print: the picture is loaded as a bitmap and handed to PrintManager (PrintImageHandler).
                    menuBinding.vPrint.setOnClickListener {
                        sp.dismiss(null)
                        Glide.with(activity).asBitmap().load(m.path).listener(PrintImageHandler(activity, n_2(activity), m.path)).submit()
                    }
                    // Set as: the picture becomes the wallpaper (MediaClickListener 3).
                    menuBinding.vSetAs.setOnClickListener(MediaClickListener(sp, m, 3))
                }
            }
            4 -> {
                // edit button
                activity.lastMedium?.let { m ->
                    activity.pendingTitle =
                        activity.getFilesDir().getAbsolutePath() + "/edit" + "/" +
                        System.currentTimeMillis() + ".jpg"
                    // The millisecond timestamp gives each edit a new file name under
                    // filesDir/edit. mkdirs then makes sure that directory exists for UCrop's
                    // output.
                    val dir = File(
                        activity.getFilesDir().getAbsolutePath() + "/edit"
                    )
                    if (!dir.exists()) dir.mkdirs()
                    val uriSrc = ContextUtils.getFileUri(activity, m.path)
                    val uriDst = Uri.fromFile(File(activity.pendingTitle))
                    // resultLauncher is force-unwrapped, so the activity must have registered it
                    // before this button is tapped, or the tap throws.
                    activity.resultLauncher!!.launch(UCrop.of(uriSrc, uriDst).getIntent(activity))
                }
            }
            5 -> {
                // panorama
                activity.lastMedium?.let { m ->
                    val intent = Intent(activity, ActivityPanorama::class.java)
                    // The panorama screen receives the media path under the data_intent extra.
                    intent.putExtra("data_intent", m.path)
                    ContextUtils.startActivitySafely(activity, intent)
                }
            }
            // Type 6 and unknown types both go through the back-pressed dispatcher, so any
            // registered back callbacks still run.
            6 -> {
                activity.getOnBackPressedDispatcher().onBackPressed()
            }
            else -> {
                activity.getOnBackPressedDispatcher().onBackPressed()
            }
        }
    }
}
