/*
 * Adds a square map tile to a CollectionItemView, sized by the same stored grid size setting as
 * the photo rows. The constructor inflates the map layout, reads the stored size type and adds the
 * view to the host's container with margins. It then wires the show-all action and a click target,
 * and configures the osmdroid MapView with hidden zoom buttons, no multitouch, MAPNIK tiles, zoom
 * 10 and no overlays. updateSize later resizes both sides of the square under an animated
 * transition. markerLat and markerLon hold an optional marker position and start null.
 */
package photo.grid

import android.content.SharedPreferences
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.r0_2
import app.album.actions.ClickDispatcher
import app.media.ContextUtils
import app.gallery.ui2.CollectionItemView
import com.norteto.gallery.photo.R
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView

class MapSizeView(host: CollectionItemView, allowMaxGridSize: Boolean) :
    SizeViewBase(host, allowMaxGridSize) {

    val view: View = LayoutInflater.from(host.context).inflate(R.layout.item_map, null)
    var markerLat: Double? = null
    var markerLon: Double? = null
    val mapView: MapView

    init {

        // This local sizeType shadows the inherited one and holds the raw stored value. The cap on
        // size 3 is therefore applied in the when below, not through resolveGridType. Example: a
        // stored 3 with allowMaxGridSize false gives the small size.
        val sizeType =
            (ContextUtils.getImageLoader(host.context).prefs as SharedPreferences)
                .getInt("size_grid_type", 2)

        val dimen = when (sizeType) {
            2 -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_big)
            3 -> if (allowMaxGridSize) host.resources.getDimensionPixelOffset(R.dimen.size_rv_max) else host.resources.getDimensionPixelOffset(
                R.dimen.size_rv_small
            )

            else -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_small)
        }
        val margin = host.context.resources.getDimensionPixelOffset(R.dimen._15sdp)
        // Width and height take the same value, so the map stays square. The left margin is the
        // full margin and the top margin is a third of it under integer division, so a 31 px
        // margin gives a 10 px top.
        val layoutParams = LinearLayout.LayoutParams(dimen, dimen)
        layoutParams.setMargins(margin, margin / 3, 0, 0)
        (host.binding.executor as RelativeLayout).addView(view, layoutParams)
        host.setShowAllOnClick { r0_2(16, this)() }
        // requireViewById throws if the id is absent, so the inflated layout must contain both map
        // and v_click.
        mapView = view.requireViewById(R.id.map)
        view.requireViewById<View>(R.id.v_click).setOnClickListener(ClickDispatcher(13, this))
        mapView.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        mapView.setTileSource(TileSourceFactory.MAPNIK)
        mapView.setMultiTouchControls(false)
        mapView.controller.setZoom(10.0)
        // Clearing the overlays leaves the map with no markers or other layers until code
        // elsewhere adds them.
        mapView.overlays.clear()
    }


    override fun updateSize(type: Int, allowMaxGridSize: Boolean) {
        // The cast relies on init having added the view to the host's container, so the view
        // already has a ViewGroup parent.
        val parent = view.parent as ViewGroup
        TransitionManager.beginDelayedTransition(parent)

        sizeType = resolveGridType(type, allowMaxGridSize)

        val dimen = when (sizeType) {
            1 -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_small)
            2 -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_big)
            3 -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_max)
            else -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_small)
        }
        // Both sides are set so the map stays square at the new size. Unlike the list rows, the
        // params are reassigned even when the size has not changed.
        val params = view.layoutParams
        params.height = dimen
        params.width = dimen

        view.layoutParams = params
    }

}
