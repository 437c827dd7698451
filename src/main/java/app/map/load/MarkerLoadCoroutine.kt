/*
 * Loads media that carry exif data off the main thread, hands their positions to the map's
 * clustering algorithm and then points the map camera at them. updateMarkers first awaits
 * loadMedia and passes the wrapped locations to the algorithm's store while holding its write
 * lock. It calls the cluster manager only after that lock is released. It then builds a camera
 * update, either at a fixed zoom around a single point or as a bounds fit over every collected
 * point. Remote failures from the map service surface as RuntimeRemoteException.
 */
package app.map.load

import com.google.android.gms.maps.model.RuntimeRemoteException
import app.media.a8_2
import android.os.RemoteException
import app.album.PhotoLocation
import app.media.ContextUtils
import app.media.model2.MediumWithExif
import com.google.android.gms.internal.measurement.x_2
import com.google.android.gms.maps.model.LatLng
import com.norteto.gallery.photo.activity.map.ActivityMap
import i8.z_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.locks.ReentrantReadWriteLock

/** Loads the media for the map on the IO dispatcher, keeping only entries that have exif data. */
suspend fun loadMedia(activity: ActivityMap): List<MediumWithExif> {
    return withContext(Dispatchers.IO) {
        val dao = ContextUtils.getMemoryDao(activity)
        val ids = activity.mediumIds
        // When the activity carries an id list, only those media are fetched; otherwise the DAO's
        // located-media query is used. A null list and an empty list differ here, since an empty
        // list still takes the id branch.
        val media = if (ids != null) dao.getByIdsWithExif(ids)
            else dao.getLocatedMediaWithExif()
        // Entries without exif are dropped, so every returned item has non-null exif, though its
        // lat or lon may still be null.
        media.filter { it.exif != null }
    }
}

/** Puts the loaded media into the cluster manager and moves the map camera onto their positions. */
suspend fun updateMarkers(activity: ActivityMap) {
    // loadMedia switches to the IO dispatcher itself, so the work below runs back in the caller's
    // context once it returns.
    val media = loadMedia(activity)

    val clusterManager = activity.clusterManager
    val locations = media.map { PhotoLocation(it) }
    val algorithm = clusterManager.d
    (algorithm.a as ReentrantReadWriteLock).writeLock().lock()
    try {
        algorithm.b.G(locations)
    } finally {
        (algorithm.a as ReentrantReadWriteLock).writeLock().unlock()
    }
    activity.clusterManager.a()

    val mapDelegate: x_2 = activity.map.a as f9.e_2
    val builder = g9.c_2()
    media.forEach { item ->
        val exif = item.exif
        val latitude = exif?.lat
        val longitude = exif?.lon
        // An item with only one coordinate is skipped, so the builder holds only complete
        // positions.
        if (latitude != null && longitude != null) {
            builder.b(LatLng(latitude, longitude))
        }
    }

    // This is false when media is empty or no item has both coordinates, and in that case the
    // camera is not moved at all.
    val hasBounds = media.any { it.exif?.lat != null && it.exif?.lon != null }

    if (hasBounds) {
        // The branch is chosen by media.size, not by the count of located items. With two items of
        // which only one has coordinates, the bounds branch runs over a one-point set.
        if (media.size == 1) {
            val onlyItem = media.first()
            val exif = onlyItem.exif
            val latitude = exif?.lat
            val longitude = exif?.lon
            if (latitude != null && longitude != null) {
                val center = LatLng(latitude, longitude)
                // camera update centred on the single position at zoom 15
                val update = try {
                    val factory = a8_2.a
                    z_2.i(factory, "CameraUpdateFactory is not initialized")
                    val data = factory.U0()
                    x8.d_2.b(data, center)
                    data.writeFloat(15.0f)
                    val reply = factory.Q(data, 9)
                    val result = q8.b_2.y1(reply.readStrongBinder())
                    reply.recycle()
                    z_2.h(result)
                    result
                } catch (e: RemoteException) {
                    // RemoteException is rethrown wrapped in RuntimeRemoteException.
                    throw RuntimeRemoteException(e)
                }
                // move the map camera
                try {
                    val data = mapDelegate.U0()
                    x8.d_2.c(data, update)
                    mapDelegate.z1(data, 4)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        } else {
            // This is reached only when at least one item has both coordinates, so the builder
            // holds at least one point.
            val bounds = builder.a()
            // camera update fitting all positions with 150 px padding
            val update = try {
                val factory = a8_2.a
                z_2.i(factory, "CameraUpdateFactory is not initialized")
                val data = factory.U0()
                x8.d_2.b(data, bounds)
                data.writeInt(150)
                val reply = factory.Q(data, 10)
                val result = q8.b_2.y1(reply.readStrongBinder())
                reply.recycle()
                z_2.h(result)
                result
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            // move the map camera
            try {
                val data = mapDelegate.U0()
                x8.d_2.c(data, update)
                mapDelegate.z1(data, 4)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }
}
