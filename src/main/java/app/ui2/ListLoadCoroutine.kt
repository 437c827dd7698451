/*
 * Packs many unrelated suspend bodies into one callable type, with caseIndex picking the body and
 * the untyped value and extra fields carrying its inputs, which are cast back to concrete types at
 * run time. The bodies cover opening a connection for a transaction, bridging tracker state and
 * flows into producer scopes and collectors, loading and sorting media items, writing a favorite
 * flag, filling a photo-picking sheet's lists and inserting an album. The two-argument constructor
 * sets caseIndex 0, and the (extra, caseIndex) form leaves value null, so it suits only cases 1 to
 * 5, which read extra alone.
 */
package app.ui2

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album2.Album
import app.album3.AddPhotoAlbumBottomSheet
import app.album3.PhotoSelectListener
import app.album3.SelectionLoader
import app.database.DbCalls
import app.database.dao.FavoriteUpdateTask
import app.database.task.AlbumDaoTask
import app.datastore.LazyPrefsProvider
import app.db.ProviderFlow
import app.flow.ChannelProducer
import app.flow.FlowForwarder
import app.gallery.PanoramaAdapter
import androidx.work.Logger
import app.media.ContextUtils
import app.media.dao.MediaDbTask
import app.media.model.Medium
import app.media.model.FavoriteEntity
import constraints.TrackerHolder
import constraints.TrackerListener
import app.tracking.state.TrackerLog
import app.util.SortComparator
import viewmodel.MediaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Runs one of several coroutine bodies, selected by caseIndex.
class ListLoadCoroutine : suspend (Any?) -> Any? {
    val caseIndex: Int

    var value: Any? = null

    val extra: Any?

    constructor(
        actionCallback: (Any?) -> Any?,
        providerFlow: ProviderFlow
    ) {
        this.caseIndex = 0
        this.value = providerFlow
        this.extra = actionCallback
    }

    constructor(value: Any?, extra: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.value = value
        this.extra = extra
    }

    constructor(extra: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.extra = extra
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(input: Any?): Any? {
        when (caseIndex) {
            // The stored block goes to ConnectionRetryCoroutine with caseIndex 1, whose else
            // branch runs it inside the transaction.
            0 -> {
                val value = this.value as ProviderFlow
                val block = this.extra as (Any?) -> Any?
                return value.withConnection(
                    false,
                    ConnectionRetryCoroutine(value, block, 1)
                )
            }

            1 -> {
                val scope = input as ProducerScope<Any?>
                val holder = this.extra as TrackerHolder
                val trackerListener = TrackerListener(holder, scope)
                val tracker = holder.registry
                // Under the registry lock, adding the listener, reading the first state and
                // starting tracking happen as one step. Only the listener that brings the count to
                // 1 reads the state and starts tracking, while each added listener is sent the
                // current state at once. If add returns false, the listener gets nothing.
                synchronized(tracker.lock) {
                    if (tracker.listeners.add(trackerListener)) {
                        if (tracker.listeners.size == 1) {
                            tracker.currentState = tracker.readState()
                            Logger.get().debug(
                                TrackerLog.tag,
                                tracker.javaClass.simpleName + ": initial state = " + tracker.currentState
                            )
                            tracker.startTracking()
                        }
                        trackerListener.onStateChanged(tracker.currentState)
                    }
                }
                // awaitClose keeps the producer open until the scope is closed or cancelled, then
                // runs the LazyPrefsProvider callback built with the same holder and listener.
                scope.awaitClose { LazyPrefsProvider(this.extra as TrackerHolder, 2, trackerListener).invoke() }
                return Unit
            }

            // Every flow element is sent into the producer's channel, and send suspends while the
            // channel is full, so collection keeps pace with the consumer.
            2 -> {
                val scope = input as ProducerScope<Any?>
                (this.extra as Flow<Any?>).collect { scope.send(it) }
                return Unit
            }

            3 -> {
                val scope = input as ProducerScope<Any?>
                (this.extra as ChannelProducer).produceTo(scope)
                return Unit
            }

            4 -> {
                val collector = input as FlowCollector<Any?>
                (this.extra as FlowForwarder).forwardTo(collector)
                return Unit
            }

            // Here input is the value to emit rather than a scope, and extra is the downstream
            // collector.
            5 -> {
                (this.extra as FlowCollector<Any?>).emit(input)
                return Unit
            }

            6 -> {
                val value = this.value as MediaViewModel
                // Any exception from fetching or sorting is swallowed, leaving items at its
                // previous value.
                try {
                    val loaded = value.memoryDao.fetchAll(this.extra as List<*>)
                    value.items.value = loaded.sortedWith(SortComparator(12))
                } catch (e: Exception) {
                }
                return Unit
            }

            7 -> {
                val value = this.value as Medium
                val model = this.extra as MediaViewModel
                // Steps run in order, and an exception aborts the rest and is logged, so a failed
                // cross-reference write also skips the flag write.
                try {
                    val marked = value.isFavorite
                    val id = value.mediaStoreId
                    // A favorite gets a FavoriteEntity written through the cross-reference DAO;
                    // otherwise a MediaDbTask keyed by the same id runs on that DAO's database.
                    if (marked) {
                        val crossRefDao = model.crossRefDao
                        DbCalls.runSuspending(
                            crossRefDao.database,
                            false,
                            true,
                            AlbumDaoTask(crossRefDao, 11, FavoriteEntity(id))
                        )
                    } else {
                        val crossRefDao = model.crossRefDao
                        DbCalls.runSuspending(crossRefDao.database, false, true, MediaDbTask(id, 7))
                    }
                    // For a medium with isFavorite true, the AlbumDaoTask write runs first, then
                    // FavoriteUpdateTask carrying true.
                    val mediaDao = model.memoryDao
                    DbCalls.runSuspending(
                        mediaDao.database,
                        false,
                        true,
                        FavoriteUpdateTask(value.mediaStoreId, 1, value.isFavorite)
                    )
                } catch (e: Exception) {
                    Log.e("ListLoadCoroutine", "Favorite update failed for " + value.mediaStoreId, e)
                }
                return Unit
            }

            8 -> {
                val value = this.value as AddPhotoAlbumBottomSheet
                // Loading runs on the IO dispatcher, and the adapters below are set up only after
                // it returns to the caller's dispatcher.
                withContext(Dispatchers.IO) { SelectionLoader(value, this@ListLoadCoroutine.extra as LongArray).load() }
                val albumAdapter = value.albumAdapter
                val panoramaAdapter = PanoramaAdapter(
                    value.items,
                    value.selectedIds,
                    false,
                    PhotoSelectListener(1, value)
                )
                value.photoAdapter = panoramaAdapter
                (value.binding.rvPhoto as RecyclerView).adapter = panoramaAdapter
                val photoList = value.binding.rvPhoto as RecyclerView
                // Both lists use a three-span grid without reversed layout.
                photoList.layoutManager = GridLayoutManager(value.context, 3, 1, false)
                (value.binding.rvPreview as RecyclerView).adapter = albumAdapter
                val albumList = value.binding.rvPreview as RecyclerView
                albumList.layoutManager = GridLayoutManager(value.context, 3, 1, false)
                // The album adapter is reused rather than rebuilt, so it is told to redraw all
                // rows.
                albumAdapter.notifyDataSetChanged()
                return Unit
            }

            else -> {
                // The only branch that returns a value, whatever insertAlbum gives back; every
                // other case returns Unit.
                return ContextUtils.getMediaDao(this.value as Context).insertAlbum(this.extra as Album)
            }
        }
    }
}
