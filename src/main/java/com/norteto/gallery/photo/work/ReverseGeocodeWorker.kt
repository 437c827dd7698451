/*
 * Fills in missing addresses for cached EXIF rows. For each row with a latitude and longitude but
 * no address, it reverse-geocodes the point and writes a formatted address and search text back by
 * media store id. A failure on one row is swallowed, so the loop continues, and the row is tried
 * again on a later run because its address stays empty. The worker reports success in every case.
 */
package com.norteto.gallery.photo.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.database.MediaQueries
import app.database.dao.BulkUpdateTask
import app.media.AddressMapper
import app.media.ContextUtils
import app.media.formatAddress
import app.media.geocodeLocation
import app.tasks.CoroutineUtils
import app.media.model2.ExifData

class ReverseGeocodeWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val db = ContextUtils.getCacheDao(applicationContext)

        val dbList = CoroutineUtils.performBlocking(db.database, true,false, MediaQueries(8)) as List<ExifData>

        for (item in dbList) {
            val lat = item.lat ?: continue
            val lon = item.lon ?: continue

            // Skip if already processed
            if (!item.address.isNullOrEmpty()) continue

            try {
                val address = applicationContext.geocodeLocation(lat, lon)
                if (address != null) {
                    val formatted = address.formatAddress()
                    val searchStr = AddressMapper.toSearchText(address)

                    // The update sends item.searchStr after this call, so the stored search text
                    // is whatever buildSearchString leaves on the item.
                    item.buildSearchString(searchStr)
                    val cache = ContextUtils.getCacheDao(applicationContext)
                    CoroutineUtils.performSuspending(cache.database,false,true, BulkUpdateTask(item.mediaStoreId,formatted,item.searchStr))
                }
            } catch (_: Exception) {
                // Ignore & retry next run
            }
        }

        return Result.success()
    }
}
