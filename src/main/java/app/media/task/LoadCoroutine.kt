package app.media.task

import android.content.Context
import com.norteto.gallery.photo.BaseActivity
import kotlin.jvm.internal.n_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.model.FavoriteEntity
import app.media.model.Medium
import app.media.model.MediumDeletion
import app.media2.MediaScanCoroutine
import viewmodel.MediaViewModel

class LoadCoroutine {

    /* -------------------------------------------------------------------------- */
    /* MOVE TO BIN + NOTIFY                                                       */
    /* -------------------------------------------------------------------------- */

    suspend fun importAndNotify(
        callback: (ArrayList<MediumDeletion>) -> Unit,
        activity: BaseActivity,
        items: Set<Medium>,
        withResult: Boolean
    ) {

        // Copying files and querying the database block, so the whole import runs on the IO
        // dispatcher.
        val results =
            withContext(Dispatchers.IO) {
                ImportCoroutine(
                    activity,
                    items,
                    withResult
                ).run()
            }

        // The callback runs after withContext returns, back on the caller's dispatcher rather than
        // on IO.
        callback.invoke(results)
    }

    /* -------------------------------------------------------------------------- */
    /* MEDIA SCAN                                                                 */
    /* -------------------------------------------------------------------------- */

    suspend fun scanGallery(
        callback: (Any?) -> Unit,
        ref: n_2,
        context: Context,
        isMainScan: Boolean
    ) {

        val currentAlbums = ArrayList<Medium>()
        val currentMedia = ArrayList<Medium>()

        val scanRecord =
            MediaScanCoroutine(
                context,
                currentAlbums,
                ref,
                currentMedia,
                isMainScan
            )

        // The scan runs on IO; the callback then receives ref.a as the scan left it.
        withContext(Dispatchers.IO) {
            scanRecord.run()
        }

        callback.invoke(ref.a)
    }

    /* -------------------------------------------------------------------------- */
    /* FAVORITE                                                                   */
    /* -------------------------------------------------------------------------- */

    suspend fun saveFavorites(
        items: List<Medium>,
        isFavorite: Boolean,
        viewModel: MediaViewModel
    ) {

        // Any failure is swallowed, so the caller gets no signal and writes already done stay in
        // place.
        try {

            // The same ids drive both the favorite table and the memory flag, so both are keyed by
            // mediaStoreId.
            val ids =
                items.map { it.mediaStoreId }

            if (isFavorite) {

                val entities =
                    items.map { FavoriteEntity(it.mediaStoreId) }

                viewModel.favoriteDao.bulkInsertFavorites(entities)

            } else {

                viewModel.favoriteDao.deleteFavorites(ids)
            }

            viewModel.memoryDao.setFavorite(
                ids,
                isFavorite
            )

        } catch (e: Exception) {

        }

    }
}
