/*
 * Wraps database work for the show screens as suspend functions. They load one medium by source id
 * through MediaLoader inside performSuspending, delete an album through the media DAO, and reload
 * a medium into a MediaViewModel's live data. The untyped results of the first two are left for
 * callers to cast.
 */
package app.gallery.delete

import androidx.room.util.performSuspending
import app.database.dao.MediaLoader
import app.media.ContextUtils
import app.media.model2.MediumWithExif
import app.tasks.SelectionHelper
import viewmodel.MediaViewModel
import com.norteto.gallery.photo.activity.show.ActivityShow
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum

/** Data loading coroutines for the show screens and the media view model. */
object ShowDataCoroutine {
    suspend fun loadMedium(activity: ActivityShow, sourceId: Long): Any? {
        val memoryDao = ContextUtils.getMemoryDao(activity)
        return performSuspending(memoryDao.database, true, true, MediaLoader(sourceId, memoryDao, 1))
    }

    suspend fun deleteAlbum(album: ActivityShowAlbum, albumId: Long): Any? {
        val dao = ContextUtils.getMediaDao(album)
        return dao.deleteAlbum(albumId)
    }

    suspend fun refreshMedium(target: MediaViewModel, sourceId: Long) {
        try {
            val dao = target.memoryDao
            val result = performSuspending(dao.database, true, true, MediaLoader(sourceId, dao, 1))
            val loaded = result as MediumWithExif?
            if (loaded != null) {
                // A loaded medium is wrapped by SelectionHelper.asList and posted with postValue,
                // which works from any thread. A null result or any exception leaves the live data
                // unchanged.
                val list = SelectionHelper.asList(loaded)
                target.liveData.postValue(list)
            }
        } catch (e: Exception) {
            // load errors are ignored
        }
    }
}
