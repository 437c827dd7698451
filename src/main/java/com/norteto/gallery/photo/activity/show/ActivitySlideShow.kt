/*
 * Plays a slideshow. onCreate inflates the layout and looks up five child views in a fixed order.
 * The binding is built only when all five are found; otherwise it throws with the name of the
 * first missing view. After that it sets click listeners and scale types, fades out the title and
 * content texts, restores mediaIds from saved state into SharedData, and asks for a permission
 * whose callback goes to MultiActionFunction 4.
 */
package com.norteto.gallery.photo.activity.show

import actions.MultiActionFunction
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import bindings.ActivitySlideShowBinding
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.SlideshowView
import com.norteto.gallery.photo.custom.TextCustom
import app.gallery.delete.SlideShowClickListener
import app.media2.SceneLabels
import app.media.ViewFinder
import app.media.SharedData
import viewmodel.MediaViewModel

class ActivitySlideShow : BaseActivity() {
    lateinit var binding: ActivitySlideShowBinding
    lateinit var mediaViewModel: MediaViewModel
    /**
     * Saved in onSaveInstanceState and read back from the bundle in onCreate.
     */
    var mediaIds: List<Long>? = null

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Here portrait is requested after super.onCreate.
        requestedOrientation = 1
        val root = layoutInflater.inflate(R.layout.activity_slide_show, null, false)
        // missingId moves forward before each lookup, so at the throw it names the first view not
        // found. For example, if im_back and ll_tab exist but tv_content does not, the error names
        // tv_content.
        var missingId = R.id.im_back
        val imBack = ViewFinder.findChildViewById(
            root,
            R.id.im_back
        ) as ImageView?
        if (imBack != null) {
            missingId = R.id.ll_tab
            val linearLayout = ViewFinder.findChildViewById(
                root,
                R.id.ll_tab
            ) as LinearLayout?
            if (linearLayout != null) {
                missingId = R.id.tv_content
                val textViewContent = ViewFinder.findChildViewById(
                    root,
                    R.id.tv_content
                ) as TextCustom?
                if (textViewContent != null) {
                    missingId = R.id.tv_title
                    val textViewTitle = ViewFinder.findChildViewById(
                        root,
                        R.id.tv_title
                    ) as TextCustom?
                    if (textViewTitle != null) {
                        missingId = R.id.v_slide_show
                        val slideshowView = ViewFinder.findChildViewById(
                            root,
                            R.id.v_slide_show
                        ) as SlideshowView?
                        if (slideshowView != null) {
                            // The layout root must be a RelativeLayout, or the cast throws.
                            val layout = root as RelativeLayout
                            this.binding = ActivitySlideShowBinding(
                                layout,
                                imBack,
                                linearLayout,
                                textViewContent,
                                textViewTitle,
                                slideshowView,
                                20
                            )
                            setContentView(layout)
                            // Content padding is applied to the tab bar after setContentView.
                            paddingContent(binding.llTab as LinearLayout)
                            (binding.imBack as ImageView).setOnClickListener(SlideShowClickListener(this, 0))
                            // Both slideshow images use FIT_CENTER, and taps go to
                            // SlideShowClickListener code 1. The content text reaches zero alpha
                            // at 2700 + 500 = 3200 ms, and the title at 3200 + 500 = 3700 ms, so
                            // the content fades first.
                            val slideshow = binding.vSlideShow as SlideshowView
                            // Front and back images get the same FIT_CENTER scale type.
                            val scaleType = ImageView.ScaleType.FIT_CENTER
                            slideshow.frontView.scaleType = scaleType
                            slideshow.backView.scaleType = scaleType
                            (binding.vSlideShow as SlideshowView).setOnClickListener(SlideShowClickListener(this, 1))
                            (binding.tvTitle as TextCustom).animate().alpha(0.0f).setDuration(500L)
                                .setStartDelay(3200L)
                                .start()
                            (binding.tvContent as TextCustom).animate().alpha(0.0f).setDuration(500L)
                                .setStartDelay(2700L)
                                .start()
                            // A screen made again after a configuration change hands MultiActionFunction 4 the ids it had.
                            mediaIds = SharedData.idsFor(bundle)
                            // Published before the permission request, so the callback sees the
                            // restored ids.
                            SharedData.mediaIds = mediaIds
                            SceneLabels.sceneCodes
                            requestPermission(
                                if (Build.VERSION.SDK_INT >= 33) 18 else 2,
                                { isGranted, isAllGranted -> MultiActionFunction(4, this).invoke(isGranted, isAllGranted) }
                            )
                            // The return skips the error below, which runs only when a view is
                            // missing.
                            return
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The ids are written to the bundle that idsFor reads on recreation.
        SharedData.save(outState, mediaIds)
    }
}
