package app.tasks

import android.text.format.Formatter
import android.view.View
import app.media.ContextUtils
import app.media.FormatUtils
import app.media.model2.MediumWithExif
import app.media.task.Extensions
import com.norteto.gallery.photo.activity.show.ActivityShow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.osmdroid.util.GeoPoint

/**
 * Kind 22: fills the viewer's info panel (LayoutInfo) for the selected page, the texts worked out where it
 * is launched (IO), the views set on the main thread. The place card shows only for a medium with GPS.
 */
class LoadDetailsCoroutine(
    private val activity: ActivityShow,
    private val item: MediumWithExif,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val medium = item.medium
        val exif = item.exif
        val size = Formatter.formatShortFileSize(activity, medium.size)
        val sortType = ContextUtils.getImageLoader(activity).getShortPhoto()
        val date = FormatUtils.formatDateLabel(activity, medium.sortDate(sortType), true, true)
        val type = Extensions.getMimeType(medium.path)
        withContext(Dispatchers.Main) {
            val info = activity.binding.layoutInfo
            val b = info.binding
            b.tvName.text = medium.name
            b.tvSize.text = size
            b.tvTime.text = date
            b.tvType.text = type
            b.tvDevice.text = exif?.device ?: ""
            b.tvModel.text = exif?.model ?: ""
            b.tvIso.text = exif?.iso ?: ""
            b.tvF.text = exif?.f ?: ""
            b.tvEv.text = exif?.ev ?: ""
            b.tvMm.text = exif?.mm ?: ""
            b.tvS.text = exif?.s ?: ""
            b.tvAddress.text = exif?.address ?: ""
            info.latitude = exif?.lat
            info.longitude = exif?.lon
            b.cvLocation.visibility = if (exif?.lat != null && exif.lon != null) View.VISIBLE else View.GONE
            // The small map shows the photo's place.
            val lat = info.latitude
            val lon = info.longitude
            if (lat != null && lon != null) {
                b.map.controller.setZoom(15.0)
                b.map.controller.setCenter(GeoPoint(lat, lon))
            }
        }
    }
}
