/*
 * Runs media tasks as a suspend lambda over a CoroutineScope, so an instance can be handed
 * straight to a coroutine builder. Each secondary constructor fills only the fields its task reads
 * and leaves the rest null. Heavy work is moved to Dispatchers.IO, and callbacks run after it on
 * the caller's context. Favourite changes write the favourite table first, then the memory table,
 * then refresh the view model.
 */
package app.media.task

import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.model.FavoriteEntity
import app.media.model.Medium
import app.media.model.MediumDeletion
import app.media2.MediaScanCoroutine
import viewmodel.MediaViewModel

/**
 * A coroutine body: kind 0 moves items to the bin and hands the entries to callback, kind 1 saves
 * the items' favourite state.
 */
class LoadCoroutine private constructor(
    private val kind: Int,
    private val items: Collection<*>,
    private val flag: Boolean,
    private val callback: ((Any?) -> Any?)?,
    private val activity: Context?,
    private val viewModel: MediaViewModel?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Fixes kind to 1, so invoke takes the favourite branch; callback and activity stay null.
     */
    constructor(items: List<Medium>, isFavorite: Boolean, viewModel: MediaViewModel) :
        this(1, items, isFavorite, null, null, viewModel)

    /**
     * Leaves viewModel null; invoke reaches the import only when kind is 0.
     */
    constructor(
        callback: (Any?) -> Any?,
        activity: Context,
        items: Set<*>,
        withResult: Boolean,
        unused: Any?,
        kind: Int,
    ) : this(kind, items, withResult, callback, activity, null)

    constructor() : this(-1, emptyList<Any?>(), false, null, null, null)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // filterIsInstance drops elements that are not Medium and toSet removes duplicates;
            // callback and activity must be set here or the !! throws.
            0 -> importAndNotify(callback!!, activity!!, items.filterIsInstance<Medium>().toSet(), flag)
            else -> saveFavorites()
        }
    }

    /**
     * Elements that are not Medium are dropped, and viewModel must be non-null.
     */
    suspend fun saveFavorites() = saveFavorites(items.filterIsInstance<Medium>(), flag, viewModel!!)

    /* -------------------------------------------------------------------------- */
    /* MOVE TO BIN + NOTIFY                                                       */
    /* -------------------------------------------------------------------------- */

    suspend fun importAndNotify(
        callback: (Any?) -> Any?,
        activity: Context,
        items: Set<Medium>,
        withResult: Boolean
    ) {

        // The file copying and DAO lookups run on IO, and the callback then receives the list of
        // entries on the caller's context.
        val results =
            withContext(Dispatchers.IO) {
                ImportCoroutine(
                    activity,
                    items,
                    withResult
                ).run()
            }

        callback.invoke(results)
    }

    /* -------------------------------------------------------------------------- */
    /* MEDIA SCAN                                                                 */
    /* -------------------------------------------------------------------------- */

    suspend fun scanGallery(
        callback: (Any?) -> Any?,
        ref: Ref.BooleanRef,
        context: Context,
        isMainScan: Boolean
    ) {

        val currentIds = ArrayList<Long>()
        val currentMedia = ArrayList<Medium>()

        val scanRecord =
            MediaScanCoroutine(
                context,
                currentIds,
                ref,
                currentMedia,
                isMainScan
            )

        // The scan runs on IO; the callback then receives ref.element as the scan left it.
        withContext(Dispatchers.IO) {
            scanRecord.invoke()
        }

        callback.invoke(ref.element)
    }

    /* -------------------------------------------------------------------------- */
    /* FAVORITE                                                                   */
    /* -------------------------------------------------------------------------- */

    suspend fun saveFavorites(
        items: List<Medium>,
        isFavorite: Boolean,
        viewModel: MediaViewModel
    ) {

        // Any exception is swallowed, so if the favourite table write fails, memoryDao is not
        // updated and no refresh happens.
        try {

            val ids =
                items.map { it.mediaStoreId }

            if (isFavorite) {

                // Example: items with ids 5 and 7 and isFavorite true insert FavoriteEntity(5) and
                // FavoriteEntity(7), then call setFavorite([5, 7], true).
                val entities =
                    items.map { FavoriteEntity(it.mediaStoreId) }

                viewModel.favoriteDao.bulkInsertFavorites(entities)

            } else {

                // Unfavouriting deletes by id alone, so no entities are built.
                viewModel.favoriteDao.deleteFavorites(ids)
            }

            viewModel.memoryDao.setFavorite(
                ids,
                isFavorite
            )
            // The timeline shows the new state at once.
            viewModel.refreshData()

        } catch (e: Exception) {

        }

    }
}
