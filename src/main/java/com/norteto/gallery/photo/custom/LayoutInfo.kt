/*
 * Builds a media-details panel. init inflates layout_info as a single child and fetches twenty
 * named views from it, failing construction if any is absent. It then packs them, by position,
 * into a LayoutInfoBinding. Only the address text gets a click handler, which goes to a
 * ClickDispatcher holding this view. The callback, latitude and longitude fields start null and
 * are kept here for other code to fill or read; within this class only setCallback assigns one of
 * them.
 */
package com.norteto.gallery.photo.custom

import app.album.actions.ClickDispatcher
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.norteto.gallery.photo.R
import databinding.LayoutInfoBinding
import listeners.ProgressStateListener
import app.media.ViewFinder
import org.osmdroid.views.MapView

class LayoutInfo(
    context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Holds the inflated root and every looked-up child. It is assigned once in init, so it is
     * ready as soon as construction finishes.
     */
    val binding: LayoutInfoBinding
    @JvmField var callback: ProgressStateListener? = null
    /**
     * Null means no coordinate has been stored. Latitude and longitude are set independently, so
     * one may hold a value while the other is still null.
     */
    var latitude: Double? = null
    var longitude: Double? = null

    init {
        // Passing this as the parent with attachToRoot false gives the layout's root LayoutParams
        // generated for this ConstraintLayout. addView then attaches it explicitly as the single
        // child.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_info, this, false)
        addView(view)
        // The card found under cv_location fills the binding's first view slot and is held locally
        // as imLocation.
        val cvLocationOrNull = ViewFinder.findChildViewById(view, R.id.cv_location) as CardView?
        val imLocation = cvLocationOrNull ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cv_location)))
        val imVideoOrNull = ViewFinder.findChildViewById(view, R.id.im_video) as ImageView?
        val imVideo = imVideoOrNull ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.im_video)))
        // An osmdroid MapView. Like the other lookups, a missing one throws a NullPointerException
        // that names the id.
        val mapOrNull = ViewFinder.findChildViewById(view, R.id.map) as MapView?
        val map =
            mapOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.map)))
        val tvAddressOrNull = ViewFinder.findChildViewById(view, R.id.tv_address) as TextCustom?
        val tvAddress = tvAddressOrNull ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_address)))
        val tvDeviceOrNull = ViewFinder.findChildViewById(view, R.id.tv_device) as TextCustom?
        val tvDevice = tvDeviceOrNull ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_device)))
        val tvEvOrNull = ViewFinder.findChildViewById(view, R.id.tv_ev) as TextCustom?
        val tvEv =
            tvEvOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_ev)))
        val tvFOrNull = ViewFinder.findChildViewById(view, R.id.tv_f) as TextCustom?
        val tvF =
            tvFOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_f)))
        val tvIsoOrNull = ViewFinder.findChildViewById(view, R.id.tv_iso) as TextCustom?
        val tvIso = tvIsoOrNull ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_iso)))
        val tvMmOrNull = ViewFinder.findChildViewById(view, R.id.tv_mm) as TextCustom?
        val tvMm = tvMmOrNull ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_mm)))
        val tvModelOrNull = ViewFinder.findChildViewById(view, R.id.tv_model) as TextCustom?
        val tvModel = tvModelOrNull ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_model)))
        val tvNameOrNull = ViewFinder.findChildViewById(view, R.id.tv_name) as TextCustom?
        val tvName =
            tvNameOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_name)))
        val tvSOrNull = ViewFinder.findChildViewById(view, R.id.tv_s) as TextCustom?
        val tvS =
            tvSOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_s)))
        val tvSizeOrNull = ViewFinder.findChildViewById(view, R.id.tv_size) as TextCustom?
        val tvSize = tvSizeOrNull ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_size)))
        val tvTimeOrNull = ViewFinder.findChildViewById(view, R.id.tv_time) as TextCustom?
        val tvTime = tvTimeOrNull ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_time)))
        val tvTypeOrNull = ViewFinder.findChildViewById(view, R.id.tv_type) as TextCustom?
        val tvType = tvTypeOrNull ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_type)))
        val v1OrNull = ViewFinder.findChildViewById(view, R.id.v_1) as View?
        val v1 = v1OrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.v_1)))
        val v11OrNull = ViewFinder.findChildViewById(view, R.id.v_11) as View?
        val v11 =
            v11OrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.v_11)))
        val v12OrNull = ViewFinder.findChildViewById(view, R.id.v_12) as View?
        val v12 =
            v12OrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.v_12)))
        val v13OrNull = ViewFinder.findChildViewById(view, R.id.v_13) as View?
        val v13 =
            v13OrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.v_13)))
        // A ConstraintLayout Group, which applies visibility and similar changes to all the views
        // it references at once.
        val vGroupOrNull = ViewFinder.findChildViewById(view, R.id.v_group) as Group?
        val vGroup = vGroupOrNull ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.v_group)))
        // The cast requires layout_info's root to be a ConstraintLayout; otherwise construction
        // fails with a ClassCastException. Arguments are positional and many share the TextCustom
        // type, so reordering them still compiles but binds the wrong views.
        binding = LayoutInfoBinding(view as ConstraintLayout,
                imLocation,
                imVideo,
                map,
                tvAddress,
                tvDevice,
                tvEv,
                tvF,
                tvIso,
                tvMm,
                tvModel,
                tvName,
                tvS,
                tvSize,
                tvTime,
                tvType,
                v1,
                v11,
                v12,
                v13,
                vGroup)
        // No other child gets a listener in this class.
        tvAddress.setOnClickListener(ClickDispatcher(18, this))
    }

    /**
     * Plain assignment; passing null clears the listener.
     */
    fun setCallback(callback: ProgressStateListener?) {
        this.callback = callback
    }

    companion object {
        const val defaultValue = 0
    }
}
