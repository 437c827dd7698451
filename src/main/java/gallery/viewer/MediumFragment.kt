/*
 * Base fragment for one viewer page, which reads its MediumWithExif from the arguments when it is
 * created and holds a ShowGalleryResult callback only while attached. Its public tap, swipe, zoom
 * and drag fields are shared state for gesture handling.
 */
package gallery.viewer

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import androidx.fragment.app.Fragment
import app.media.model2.MediumWithExif
import itf.ShowGalleryResult
import com.otaliastudios.zoom.ZoomEngine

open class MediumFragment : Fragment() {

    lateinit var medium: MediumWithExif
    var lastTapTime = 0L
    var galleryCallback: ShowGalleryResult? = null
    var swipeDistance = 0f
    var swipeEnabled2 = false
    var zoomView: ZoomEngine? = null
    var gestureDetector: GestureDetector? = null
    var dragStartX = 0f
    var dragStartY = 0f

    open fun onPageSelected(position: Int) = Unit

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context wins over the parent fragment, and if neither implements
        // ShowGalleryResult the field stays null, so callers must use safe calls.
        galleryCallback = when {
            context is ShowGalleryResult       -> context
            parentFragment is ShowGalleryResult -> parentFragment as ShowGalleryResult
            else                                -> null
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On TIRAMISU and later the GeocoderCompat helper reads the argument, while older versions
        // read the "medium" key; a missing or mistyped argument throws here.
        medium = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            GeocoderCompat.getSerializableCompat(requireArguments())!! as MediumWithExif
        else
            requireArguments().getSerializable("medium") as MediumWithExif
    }

    final override fun onDetach() {
        super.onDetach()
        // Cleared so the callback is not held after the host goes away.
        galleryCallback = null
    }
}
