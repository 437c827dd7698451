/*
 * Routes many unrelated callback interfaces through one object. The kind chosen at construction
 * decides what target holds, and each method casts target to the single type its role needs, so
 * calling a method meant for another role fails at that cast. Some kinds build their own target: a
 * state flow that getState and setState read and advance, a Glide ModelCache, or WebView start-up
 * figures, with the blocking locations copied once. The largest part feeds parsed container
 * elements into an MkvExtractor. readBlock walks a block through its header, lacing sizes and
 * sample output using blockState kept on the extractor, while readIntegerElement stores or
 * validates single integer values.
 */
package app.dispatch2

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.ViewCommand
import app.action.ActionCallback
import app.album2.Album
import app.album.PreviewAlbum
import app.album.actions.TripsSlideShowLambda
import app.async.EmptyState
import app.async.FailureResult
import app.async.InProgress
import app.async.ReadFailure
import app.async.StoreState
import app.binding.ObjectProvider
import app.crypto.DecryptConfig
import app.drm.DrmError
import app.drm.DrmEventDispatcher
import app.extract.CryptoInfo
import androidx.media3.extractor.ExtractorInput
import app.factory.ComponentFactory
import app.gallery.delete.AlbumFinishCoroutine
import app.holder.ComponentHolder
import app.inject.ValueProvider
import app.listener.AlbumListener
import app.listener.PreviewListener
import app.loader.AssetFetcherSource
import app.loader.AssetLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ModelCache
import app.loader.LoaderFactory
import app.media.ColorSpec
import app.media.MediaConstants
import app.media.MediaParseException
import androidx.appcompat.view.menu.MenuBuilder
import app.menu.ActionMenuCallback
import app.mkv.MkvExtractor
import app.mkv.MkvTrack
import app.part.Component
import app.registry.Registry
import app.remote.RemoteLoader
import app.session.SessionCallbacks
import app.session.SessionContract
import app.support.ComponentEntry
import app.support.StartUpOptions
import app.toolbar.ActionBarHost
import app.trace.BlockingLocation
import com.bumptech.glide.load.data.e_2
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.internal.ads.et
import com.norteto.gallery.photo.activity.collection.ActivityAllAlbum
import com.norteto.gallery.photo.activity.collection.ActivityAllTrips
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import java.util.Arrays
import java.util.Objects
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface

class MultiRoleDelegate(@JvmField val kind: Int, @JvmField var target: Any?) : ViewCommand, ValueProvider,
    PreviewListener, AlbumListener, AdViewParentApi, ComponentFactory, ActionCallback, SessionContract,
    SessionCallbacks, WebViewStartUpConfigBoundaryInterface, LoaderFactory, AssetFetcherSource,
    ActionMenuCallback, app.album3.ConfirmCallback, androidx.webkit.WebViewStartUpResult {

    companion object {
        /**
         * Volatile, so a delegate written to instance on one thread is seen by readers on other
         * threads without extra locking.
         */
        @JvmField
        @Volatile
        var instance: MultiRoleDelegate? = null
    }

    /**
     * Starts with a null target; since target is a public var, it has to be assigned before any
     * method that casts it runs, or that cast fails.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Builds the target for kinds that own their state: for kind 1 a store starting at EmptyState,
     * for kind 3 an empty AtomicReference, for kind 26 a ModelCache(500L), and for kind 29 a
     * nested kind-26 delegate. Every other kind gets an empty HashSet.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            1 -> target = MutableStateFlow<StoreState>(EmptyState)
            3 -> target = AtomicReference<Any?>(null)
            26 -> target = (ModelCache<Any, Any>(500L))
            // A kind-29 delegate wraps a kind-26 one, so its target is a delegate holding the
            // ModelCache; build passes exactly such a delegate to RemoteLoader for every kind
            // except 25.
            29 -> target = (MultiRoleDelegate(26))
            else -> target = HashSet<Any>()
        }
    }

    /**
     * Kind 23 keeps the start-up result as its target, and getTotalTimeInUiThreadMillis reads it.
     * The blocking locations are kept for getBlockingStartUpLocations.
     */
    constructor(result: WebViewStartUpResultBoundaryInterface) : this(23, result) {
        // The locations are read once here and returned as this copy by
        // getBlockingStartUpLocations, while the timing getters read the boundary object on every
        // call.
        val blockingStartUpLocations = result.blockingStartUpLocations
        val list = ArrayList<androidx.webkit.BlockingStartUpLocation>()
        for (location in blockingStartUpLocations) {
            // Each boundary location is wrapped in BlockingLocation so the list holds the androidx
            // element type the interface returns.
            list.add(BlockingLocation(location))
        }
        // A secondary constructor body runs after all property initializers, so this assignment
        // replaces the emptyList default even though that declaration appears further down.
        blockingLocations = list
    }

    /**
     * Forwards only the preview's album, so a delegate used for this role needs an
     * ActivityAllTrips as its target.
     */
    override fun onPreviewClick(preview: PreviewAlbum) {
        (target as ActivityAllTrips).openTrip(preview.album)
    }

    /**
     * Returns true whatever happens, so the command always reports itself handled, even when no
     * page change is made.
     */
    override fun perform(view: View): Boolean {
        val pager = view as ViewPager2
        val provider = target as et
        // The index comes from the view passed in, but the scroll is applied to the pager reached
        // through the target; with currentItem 3 the outer pager is asked for page 2.
        val previous = pager.currentItem - 1
        val outer = provider.e as ViewPager2
        // Only a pager that accepts user input moves; the second argument makes the move animated
        // rather than an immediate jump.
        if (outer.isUserInputEnabled) {
            outer.setCurrentItem(previous, true)
        }
        return true
    }

    fun onSampleRead(dispatcher: DrmEventDispatcher?) {
    }

    override fun onAlbumClick(album: Album) {
        (target as ActivityAllAlbum).openAlbum(album)
    }

    /**
     * Builds a fresh ComponentEntry on each call from the holder's component and registry; both
     * casts fail if the holder carries other types.
     */
    override fun create(): Any {
        val holder = target as ComponentHolder
        return ComponentEntry(holder.component as Component, holder.registry as Registry)
    }

    override fun onConfirm() {
        val activity = target as ActivityShowAlbum
        // The coroutine runs in the activity's lifecycleScope, so it is cancelled when that
        // activity is destroyed; onConfirm itself returns at once.
        activity.lifecycleScope.launch { AlbumFinishCoroutine(activity).finishWithResult() }
    }

    /**
     * Toggles the overflow panel: an open overflow is closed and the method stops there; otherwise
     * the window callback is asked to prepare the panel and is told it opened only if preparation
     * returns true.
     */
    override fun onModeChange(menu: MenuBuilder) {
        val actionBar = target as ActionBarHost
        val callback = actionBar.windowCallback
        if (actionBar.decor.toolbar.isOverflowShowing()) {
            callback.onPanelClosed(108, menu)
            return
        }
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    override fun get(): Any {
        // The provider must yield a Context; the package name is read on every call, not cached.
        val packageName: String? = ((target as ObjectProvider).get() as Context).packageName
        // packageName comes from Java as a platform type, so this check turns a null into a
        // NullPointerException with a message naming the provider rule instead of returning it as
        // a non-null Any.
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    override fun getBackgroundExecutor(): Executor {
        // This and shouldRunUiThreadStartUpTasks read the same StartUpOptions target, so one
        // delegate answers both start-up questions.
        return (target as StartUpOptions).backgroundExecutor as Executor
    }

    override fun getTotalTimeInUiThreadMillis(): Long? {
        // Read live from the boundary object on each call; a null figure passes straight through
        // to the caller.
        return (target as WebViewStartUpResultBoundaryInterface).totalTimeInUiThreadMillis
    }

    // Kind 23: the start-up result's other figures, and the locations kept by the constructor.
    private var blockingLocations: List<androidx.webkit.BlockingStartUpLocation> = emptyList()

    override fun getMaxTimePerTaskInUiThreadMillis(): Long? =
        (target as WebViewStartUpResultBoundaryInterface).maxTimePerTaskInUiThreadMillis

    override fun getBlockingStartUpLocations(): List<androidx.webkit.BlockingStartUpLocation> = blockingLocations

    override fun onItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    override fun onPreviewOptions(preview: PreviewAlbum, view: View) {
    }

    /**
     * Kind 25 builds an AssetLoader over the target AssetManager and passes this delegate as the
     * source that createFetcher answers for; any other kind hands its target, which must itself be
     * a delegate, to RemoteLoader.
     */
    override fun build(registry: MultiModelLoaderFactory): ModelLoader<*, *> {
        return when (kind) {
            25 -> AssetLoader(target as AssetManager, 0, this)
            else -> RemoteLoader(target as MultiRoleDelegate)
        }
    }

    override fun createFetcher(manager: AssetManager, path: String): e_2<*> {
        return com.bumptech.glide.load.data.k_2(manager, path, 1)
    }

    override fun onAlbumOptions(album: Album) {
        val activity = target as ActivityAllTrips
        // Launches the slide-show block in the activity's lifecycleScope, so, like onConfirm, it
        // is tied to that activity's lifecycle.
        activity.lifecycleScope.launch(block = TripsSlideShowLambda(activity, album, null, 1))
    }

    /**
     * Called with each element id, its content size and the input. Ids 161 and 163 go through
     * three stages kept in extractor.blockState: 0 reads the track number, 1 reads the header and
     * sizes, 2 writes samples. Other ids fill per-track or seek fields. Because the stage lives on
     * the extractor, a call that stops partway resumes at the stage it reached instead of
     * rereading bytes already consumed.
     */
    @Throws(MediaParseException::class)
    fun readBlock(id: Int, contentSize: Int, input: ExtractorInput) {
        // Every read and write goes to the extractor's fields and scratch buffers, so this method
        // keeps nothing of its own between calls.
        val extractor = target as MkvExtractor
        val varintReader = extractor.varintReader
        val sparseArray = extractor.tracks
        val idScratch = extractor.idScratch
        val blockScratch = extractor.blockScratch
        if (id == 161 || id == 163) {
            // Only a fresh block reads the track-number varint; its byte length is kept because
            // every size computed below subtracts it from contentSize.
            if (extractor.blockState == 0) {
                extractor.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
                extractor.blockTrackNumberLength = varintReader.lastLength
                extractor.blockDurationUs = -9223372036854775807L
                extractor.blockState = 1
                // Empties the scratch so the block header is counted from byte zero. readScratch
                // takes a total length, so later calls with 3, 4, 5 and so on extend the same
                // header rather than reading that many new bytes.
                blockScratch.reset(0)
            }
            // Looked up on every call, even when resuming in state 1 or 2, so the track must stay
            // in the table for the whole block.
            val track = sparseArray.get(extractor.blockTrackNumber) as MkvTrack?
            if (track == null) {
                input.skipFully(contentSize - extractor.blockTrackNumberLength)
                extractor.blockState = 0
                return
            }
            // Throws here, before any header bytes are read, if the track has no output.
            Objects.requireNonNull(track.output)
            // In state 1 the three bytes after the track number are read: two of relative timecode
            // and one of flags.
            if (extractor.blockState == 1) {
                extractor.readScratch(input, 3)
                // Lacing sits in bits 1 and 2 of the flags byte: 0x02 gives 1, 0x04 gives 2, 0x06
                // gives 3, and 0 means a single unlaced sample.
                val lacing = (blockScratch.data[2].toInt() and 6) shr 1
                if (lacing == 0) {
                    extractor.blockSampleCount = 1
                    var sizes = extractor.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(1)
                    } else if (sizes.size < 1) {
                        sizes = IntArray(Math.max(sizes.size * 2, 1))
                    }
                    extractor.blockSampleSizes = sizes
                    // One sample fills the rest of the block: with contentSize 100 and a one-byte
                    // track number it is 100 - 1 - 3 = 96 bytes.
                    sizes[0] = contentSize - extractor.blockTrackNumberLength - 3
                } else {
                    extractor.readScratch(input, 4)
                    // The fourth header byte holds the count minus one, so 0 means 1 sample and
                    // 255 means 256.
                    val sampleCount = (blockScratch.data[3].toInt() and 0xff) + 1
                    extractor.blockSampleCount = sampleCount
                    // The sizes array is reused across blocks and replaced only when too small,
                    // growing to at least double; old contents are not copied because every index
                    // below the count is written again below.
                    var sizes = extractor.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(sampleCount)
                    } else if (sizes.size < sampleCount) {
                        sizes = IntArray(Math.max(sizes.size * 2, sampleCount))
                    }
                    extractor.blockSampleSizes = sizes
                    // Lacing 2 splits the bytes evenly, 1 and 3 read an explicit size for every
                    // sample but the last, and any other value is rejected.
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Each size is a run of 0xFF bytes ended by a smaller byte
                            var sampleIndex = 0
                            var totalSize = 0
                            var headerSize = 4
                            var lastIndex = 0
                            while (true) {
                                // The last sample never has a stored size; after the loop it gets
                                // whatever bytes remain after the header and the earlier samples.
                                lastIndex = extractor.blockSampleCount - 1
                                if (sampleIndex >= lastIndex) {
                                    break
                                }
                                sizes[sampleIndex] = 0
                                while (true) {
                                    val nextHeader = headerSize + 1
                                    extractor.readScratch(input, nextHeader)
                                    val byteValue = blockScratch.data[headerSize].toInt() and 0xff
                                    // For three samples with size bytes 255, 10, 20: the first
                                    // size is 255 + 10 = 265, the second is 20, headerSize ends at
                                    // 7 and totalSize at 285, so the last is contentSize -
                                    // trackNumberLength - 7 - 285.
                                    sizes[sampleIndex] += byteValue
                                    val sampleSize = sizes[sampleIndex]
                                    if (byteValue != 255) {
                                        totalSize += sampleSize
                                        sampleIndex++
                                        headerSize = nextHeader
                                        break
                                    }
                                    headerSize = nextHeader
                                }
                            }
                            sizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize
                        } else {
                            if (lacing != 3) {
                                throw MediaParseException.malformed(null, "Unexpected lacing value: $lacing")
                            }
                            // First size is a varint, the following ones are signed differences to the previous size
                            var sampleIndex = 0
                            var totalSize = 0
                            var headerSize = 4
                            var lastIndex = 0
                            while (true) {
                                lastIndex = extractor.blockSampleCount - 1
                                if (sampleIndex >= lastIndex) {
                                    break
                                }
                                sizes[sampleIndex] = 0
                                // Each size starts at offset headerSize; readPosition points just
                                // past its first byte.
                                var readPosition = headerSize + 1
                                extractor.readScratch(input, readPosition)
                                // A zero first byte has no marker bit, so the varint's length
                                // cannot be found and the data is rejected.
                                if (blockScratch.data[headerSize].toInt() == 0) {
                                    throw MediaParseException.malformed(null, "No valid varint length mask found")
                                }
                                var maskIndex = 0
                                var nextHeader = readPosition
                                var varint = 0L
                                while (true) {
                                    if (maskIndex >= 8) {
                                        varint = 0L
                                        nextHeader = readPosition
                                        break
                                    }
                                    // The position of the highest set bit gives the varint length:
                                    // a marker at bit 7 means one byte, at bit 6 two bytes, and so
                                    // on up to eight.
                                    val mask = 1 shl (7 - maskIndex)
                                    if ((blockScratch.data[headerSize].toInt() and mask) == 0) {
                                        maskIndex++
                                        continue
                                    }
                                    // maskIndex more bytes follow the first one, so the scratch is
                                    // extended to cover them before decoding.
                                    nextHeader = readPosition + maskIndex
                                    extractor.readScratch(input, nextHeader)
                                    // The marker bit is cleared from the first byte and the
                                    // following bytes are appended big-endian, so 0x40 0x10
                                    // decodes to 0x0010, or 16.
                                    varint = (blockScratch.data[headerSize].toInt() and 0xff and mask.inv()).toLong()
                                    while (readPosition < nextHeader) {
                                        varint = varint shl 8 or (blockScratch.data[readPosition].toInt() and 0xff).toLong()
                                        readPosition++
                                    }
                                    // Every size after the first is a signed difference stored
                                    // with a bias of 2^(7n-1) - 1 for an n-byte varint. One byte
                                    // 0xC2 decodes to 66, minus 63 gives +3, and a previous size
                                    // of 10 makes this one 13.
                                    if (sampleIndex > 0) {
                                        varint -= (1L shl (maskIndex * 7 + 6)) - 1L
                                    }
                                    break
                                }
                                // Checked before toInt, so an oversized eight-byte value raises an
                                // error instead of wrapping to a wrong size.
                                if (varint < -2147483648L || varint > 2147483647L) {
                                    throw MediaParseException.malformed(null, "EBML lacing sample size out of range.")
                                }
                                var sampleSize = varint.toInt()
                                if (sampleIndex != 0) {
                                    sampleSize += sizes[sampleIndex - 1]
                                }
                                sizes[sampleIndex] = sampleSize
                                totalSize += sampleSize
                                sampleIndex++
                                headerSize = nextHeader
                            }
                            sizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize
                        }
                    } else {
                        // Lacing 2 gives each sample an equal share of the bytes after the four
                        // header bytes, by integer division: 96 bytes over 3 samples makes 32
                        // each.
                        val available = contentSize - extractor.blockTrackNumberLength - 4
                        val count = extractor.blockSampleCount
                        Arrays.fill(sizes, 0, count, available / count)
                    }
                }
                val data = blockScratch.data
                // data[0] is not masked, so its sign carries into the result and the relative
                // timecode is a signed 16-bit value: bytes 0xFF 0xFE give -2.
                val high = data[0].toInt() shl 8
                val relativeTimecode = data[1].toInt() and 0xff or high
                val clusterTime = extractor.clusterTimecodeUs
                // The block time is the cluster's time plus the scaled relative timecode, so a
                // negative timecode places the block before its cluster start.
                extractor.blockTimeUs = extractor.scaleTimecodeToUs(relativeTimecode.toLong()) + clusterTime
                // Flag 1 goes to every block of a track of type 2, and to 163 blocks whose flags
                // byte has its top bit set; 161 blocks on other track types get 0.
                extractor.blockFlags =
                    if (track.type != 2 && (id != 163 || (blockScratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                // State 2 means the header and sizes are done; the sample index restarts so output
                // begins with the first sample.
                extractor.blockState = 2
                extractor.blockSampleIndex = 0
            }
            // For 163 each sample is written and committed at once. Sample i is timed i *
            // defaultSampleDurationNs / 1000 microseconds after the block time, so with 20,000,000
            // ns and i = 2 it lands 40,000 us later.
            if (id == 163) {
                while (true) {
                    val index = extractor.blockSampleIndex
                    if (index >= extractor.blockSampleCount) {
                        break
                    }
                    val sampleBytes = extractor.writeSampleData(input, track, extractor.blockSampleSizes!![index], false)
                    val blockTime = extractor.blockTimeUs
                    extractor.commitSampleToOutput(
                        track,
                        extractor.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTime,
                        extractor.blockFlags,
                        sampleBytes,
                        0
                    )
                    extractor.blockSampleIndex++
                }
                // Returning to 0 makes the next block element start with a fresh header.
                extractor.blockState = 0
                return
            }
            // For 161 the samples are written but not committed here, and blockState stays at 2,
            // unlike the 163 path.
            while (true) {
                val index = extractor.blockSampleIndex
                if (index >= extractor.blockSampleCount) {
                    return
                }
                val sizes = extractor.blockSampleSizes!!
                // Each slot is overwritten with what writeSampleData returned, so afterwards the
                // array holds the value reported for each sample rather than the laced size.
                sizes[index] = extractor.writeSampleData(input, track, sizes[index], true)
                extractor.blockSampleIndex++
            }
        } else {
            // Non-block ids are tested one after another; an id outside this chain stops parsing
            // with a malformed-data error.
            if (id != 165) {
                if (id != 16877) {
                    if (id != 16981) {
                        if (id != 18402) {
                            if (id != 21419) {
                                if (id != 25506) {
                                    if (id != 30322) {
                                        throw MediaParseException.malformed(null, "Unexpected id: $id")
                                    } else {
                                        // As with the other track fields, assertInTrackEntry must
                                        // accept the id first, and then exactly contentSize bytes
                                        // are consumed into a new array.
                                        extractor.assertInTrackEntry(id)
                                        extractor.currentTrack.projectionData = ByteArray(contentSize)
                                        input.readFully(extractor.currentTrack.projectionData, 0, contentSize)
                                    }
                                } else {
                                    extractor.assertInTrackEntry(id)
                                    extractor.currentTrack.codecPrivate = ByteArray(contentSize)
                                    input.readFully(extractor.currentTrack.codecPrivate, 0, contentSize)
                                }
                            } else {
                                // The id is read right-aligned into a zeroed four-byte buffer, so
                                // two bytes 0x12 0x34 become 0x00001234, or 4660. The zero fill
                                // keeps bytes from an earlier id out of the high positions.
                                Arrays.fill(idScratch.data, 0.toByte())
                                input.readFully(idScratch.data, 4 - contentSize, contentSize)
                                idScratch.setPosition(0)
                                extractor.seekEntryId = idScratch.readUnsignedInt().toInt()
                            }
                        } else {
                            // Unlike the other track fields, the bytes here are read before the
                            // track check; the whole content is then handed to a new CryptoInfo on
                            // the current track.
                            val bytes = ByteArray(contentSize)
                            input.readFully(bytes, 0, contentSize)
                            extractor.assertInTrackEntry(id)
                            extractor.currentTrack.cryptoInfo = CryptoInfo(1, 0, 0, bytes)
                        }
                    } else {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.sampleStrippedBytes = ByteArray(contentSize)
                        input.readFully(extractor.currentTrack.sampleStrippedBytes, 0, contentSize)
                    }
                } else {
                    extractor.assertInTrackEntry(id)
                    val current = extractor.currentTrack
                    // Config bytes are kept only for the two addIdType values tested here, which a
                    // 16871 element sets through readIntegerElement; for any other type the
                    // content is skipped so the input stays aligned.
                    val addIdType = current.blockAddIdType
                    if (addIdType != 1685485123 && addIdType != 1685480259) {
                        input.skipFully(contentSize)
                    } else {
                        current.blockAddConfigBytes = ByteArray(contentSize)
                        input.readFully(current.blockAddConfigBytes, 0, contentSize)
                    }
                }
            } else if (extractor.blockState == 2) {
                // Reached only while a block's samples are pending (state 2); the lookup is
                // dereferenced with !!, so an unknown track number throws here.
                val track = sparseArray.get(extractor.blockTrackNumber) as MkvTrack?
                val additionalId = extractor.blockAdditionalId
                val additionalData = extractor.blockAdditionalData
                // Extra data is kept only when blockAdditionalId, set by a 238 integer element, is
                // 4 and the track's codec id is "V_VP9"; otherwise the content is skipped.
                if (additionalId == 4 && "V_VP9" == track!!.codecId) {
                    // reset sizes the buffer to contentSize before the bytes are read into its
                    // backing array.
                    additionalData.reset(contentSize)
                    input.readFully(additionalData.data, 0, contentSize)
                } else {
                    input.skipFully(contentSize)
                }
            }
        }
    }

    fun getSeekMap(): DecryptConfig? = null

    /**
     * Meant for kind 1, whose constructor created this flow starting at EmptyState.
     */
    fun getState(): StoreState? {
        return (target as MutableStateFlow<StoreState>).value
    }

    /**
     * The cast still checks that target is an AdView, so a delegate with any other target fails
     * here.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        // The AdView's super call (View.onConfigurationChanged) does nothing; calling back into the AdView would
        // loop through its API.
        target as AdView
    }

    fun getSource(): DrmError {
        return target as DrmError
    }

    fun getDrmUuid(): UUID {
        return MediaConstants.NIL_UUID
    }

    fun getDrmSchemeType(): Int {
        return 1
    }

    /**
     * Stores one integer element into the extractor. Track fields go to currentTrack after
     * assertInTrackEntry accepts the id, cue values go in after assertInCues, and version or
     * algorithm ids only check the value and throw when it is not accepted. Ids matched nowhere in
     * the chain are ignored without error.
     */
    @Throws(MediaParseException::class)
    fun readIntegerElement(id: Int, value: Long) {
        // Same target as readBlock, so both methods feed one extractor and share its block and
        // track state.
        val extractor = target as MkvExtractor
        if (id != 131) {
            if (id != 136) {
                if (id != 155) {
                    if (id != 159) {
                        if (id != 176) {
                            if (id != 179) {
                                if (id != 186) {
                                    if (id != 21420) {
                                        if (id != 21432) {
                                            when (id) {
                                                215 -> {
                                                    extractor.assertInTrackEntry(id)
                                                    extractor.currentTrack.number = value.toInt()
                                                }
                                                // Cluster timecodes are scaled to microseconds on
                                                // arrival; readBlock adds this value to each block's
                                                // relative time.
                                                231 -> extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value)
                                                // Stored for readBlock, which keeps extra block data
                                                // only when this id is 4.
                                                238 -> extractor.blockAdditionalId = value.toInt()
                                                241 -> {
                                                    // Only the first position is recorded; further
                                                    // values are dropped while cueClusterPositionSeen
                                                    // stays true.
                                                    if (!extractor.cueClusterPositionSeen) {
                                                        extractor.assertInCues(id)
                                                        extractor.cueClusterPositions.add(value)
                                                        extractor.cueClusterPositionSeen = true
                                                    }
                                                }
                                                // Only presence matters: the value is ignored and
                                                // the flag is set to true.
                                                251 -> extractor.blockHasReferenceBlock = true
                                                else -> {
                                                    when (id) {
                                                        16871 -> {
                                                            extractor.assertInTrackEntry(id)
                                                            // This type later decides, in readBlock, whether a
                                                            // 16877 element's bytes are kept or skipped.
                                                            extractor.currentTrack.blockAddIdType = value.toInt()
                                                        }
                                                        // Validation elements store nothing and throw for
                                                        // any value other than the one accepted;
                                                        // DocTypeReadVersion, for example, passes only 1 or
                                                        // 2.
                                                        16980 -> if (value != 3L) {
                                                            throw MediaParseException.malformed(null, "ContentCompAlgo $value not supported")
                                                        }
                                                        17029 -> if (value < 1L || value > 2L) {
                                                            throw MediaParseException.malformed(null, "DocTypeReadVersion $value not supported")
                                                        }
                                                        17143 -> if (value != 1L) {
                                                            throw MediaParseException.malformed(null, "EBMLReadVersion $value not supported")
                                                        }
                                                        18401 -> if (value != 5L) {
                                                            throw MediaParseException.malformed(null, "ContentEncAlgo $value not supported")
                                                        }
                                                        18408 -> if (value != 1L) {
                                                            throw MediaParseException.malformed(null, "AESSettingsCipherMode $value not supported")
                                                        }
                                                        else -> {
                                                            when (id) {
                                                                2352003 -> {
                                                                    extractor.assertInTrackEntry(id)
                                                                    extractor.currentTrack.defaultSampleDurationNs = value.toInt()
                                                                }
                                                                2807729 -> extractor.timecodeScale = value
                                                                else -> {
                                                                    when (id) {
                                                                        21680 -> {
                                                                            extractor.assertInTrackEntry(id)
                                                                            extractor.currentTrack.displayWidth = value.toInt()
                                                                        }
                                                                        21682 -> {
                                                                            extractor.assertInTrackEntry(id)
                                                                            extractor.currentTrack.displayUnit = value.toInt()
                                                                        }
                                                                        21690 -> {
                                                                            extractor.assertInTrackEntry(id)
                                                                            extractor.currentTrack.displayHeight = value.toInt()
                                                                        }
                                                                        21930 -> {
                                                                            extractor.assertInTrackEntry(id)
                                                                            // flagForced is true only for exactly 1; 0 or any
                                                                            // other value gives false.
                                                                            extractor.currentTrack.flagForced = value == 1L
                                                                        }
                                                                        21938 -> {
                                                                            extractor.assertInTrackEntry(id)
                                                                            val current = extractor.currentTrack
                                                                            // Setting the bit depth also marks the track as
                                                                            // having colour info, as colour space does below,
                                                                            // while transfer does not.
                                                                            current.hasColorInfo = true
                                                                            current.bitsPerChannel = value.toInt()
                                                                        }
                                                                        21998 -> {
                                                                            extractor.assertInTrackEntry(id)
                                                                            extractor.currentTrack.maxBlockAdditionId = value.toInt()
                                                                        }
                                                                        22186 -> {
                                                                            extractor.assertInTrackEntry(id)
                                                                            extractor.currentTrack.codecDelayNs = value
                                                                        }
                                                                        22203 -> {
                                                                            extractor.assertInTrackEntry(id)
                                                                            extractor.currentTrack.seekPreRollNs = value
                                                                        }
                                                                        25188 -> {
                                                                            extractor.assertInTrackEntry(id)
                                                                            extractor.currentTrack.audioBitDepth = value.toInt()
                                                                        }
                                                                        30114 -> extractor.blockGroupDiscardPadding = value
                                                                        30321 -> {
                                                                            extractor.assertInTrackEntry(id)
                                                                            val projection = value.toInt()
                                                                            // Projection values 0 to 3 are copied unchanged; any
                                                                            // other value leaves the previous projectionType.
                                                                            if (projection != 0) {
                                                                                if (projection != 1) {
                                                                                    if (projection != 2) {
                                                                                        if (projection == 3) {
                                                                                            extractor.currentTrack.projectionType = 3
                                                                                        }
                                                                                    } else {
                                                                                        extractor.currentTrack.projectionType = 2
                                                                                    }
                                                                                } else {
                                                                                    extractor.currentTrack.projectionType = 1
                                                                                }
                                                                            } else {
                                                                                extractor.currentTrack.projectionType = 0
                                                                            }
                                                                        }
                                                                        else -> {
                                                                            when (id) {
                                                                                21945 -> {
                                                                                    extractor.assertInTrackEntry(id)
                                                                                    val range = value.toInt()
                                                                                    // The range values are swapped: 1 stores 2 and 2
                                                                                    // stores 1; any other value leaves colorRange as it
                                                                                    // was.
                                                                                    if (range != 1) {
                                                                                        if (range == 2) {
                                                                                            extractor.currentTrack.colorRange = 1
                                                                                        }
                                                                                    } else {
                                                                                        extractor.currentTrack.colorRange = 2
                                                                                    }
                                                                                }
                                                                                21946 -> {
                                                                                    extractor.assertInTrackEntry(id)
                                                                                    // The code treats -1 from ColorSpec as no mapping
                                                                                    // and keeps the previous transfer; colour space
                                                                                    // below follows the same rule.
                                                                                    val transfer = ColorSpec.transferFromIso(value.toInt())
                                                                                    if (transfer != -1) {
                                                                                        extractor.currentTrack.colorTransfer = transfer
                                                                                    }
                                                                                }
                                                                                21947 -> {
                                                                                    extractor.assertInTrackEntry(id)
                                                                                    extractor.currentTrack.hasColorInfo = true
                                                                                    val space = ColorSpec.spaceFromIso(value.toInt())
                                                                                    if (space != -1) {
                                                                                        extractor.currentTrack.colorSpace = space
                                                                                    }
                                                                                }
                                                                                21948 -> {
                                                                                    extractor.assertInTrackEntry(id)
                                                                                    extractor.currentTrack.maxContentLuminance = value.toInt()
                                                                                }
                                                                                21949 -> {
                                                                                    extractor.assertInTrackEntry(id)
                                                                                    extractor.currentTrack.maxFrameAverageLuminance = value.toInt()
                                                                                }
                                                                                else -> {
                                                                                    when (id) {
                                                                                        20529 -> if (value != 0L) {
                                                                                            throw MediaParseException.malformed(null, "ContentEncodingOrder $value not supported")
                                                                                        }
                                                                                        20530 -> if (value != 1L) {
                                                                                            throw MediaParseException.malformed(null, "ContentEncodingScope $value not supported")
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            val mode = value.toInt()
                                            extractor.assertInTrackEntry(id)
                                            // Stereo modes are remapped: 0 stays 0, 1 becomes 2, 3
                                            // becomes 1 and 15 becomes 3; other modes leave
                                            // stereoMode unchanged.
                                            if (mode == 15) {
                                                extractor.currentTrack.stereoMode = 3
                                            } else {
                                                when (mode) {
                                                    0 -> extractor.currentTrack.stereoMode = 0
                                                    1 -> extractor.currentTrack.stereoMode = 2
                                                    3 -> extractor.currentTrack.stereoMode = 1
                                                }
                                            }
                                        }
                                    } else {
                                        // Seek positions are relative to the segment's content
                                        // start: with segmentContentPosition 1,000 and a value of
                                        // 500 the entry points at 1,500.
                                        extractor.seekEntryPosition = extractor.segmentContentPosition + value
                                    }
                                } else {
                                    extractor.assertInTrackEntry(id)
                                    extractor.currentTrack.height = value.toInt()
                                }
                            } else {
                                extractor.assertInCues(id)
                                // Cue times are scaled like cluster timecodes, so they share the
                                // microsecond unit of blockTimeUs.
                                extractor.cueTimesUs.add(extractor.scaleTimecodeToUs(value))
                            }
                        } else {
                            extractor.assertInTrackEntry(id)
                            extractor.currentTrack.width = value.toInt()
                        }
                    } else {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.channelCount = value.toInt()
                    }
                } else {
                    // The duration arrives as a timecode and is stored in microseconds, replacing
                    // the value readBlock sets when a block header starts.
                    extractor.blockDurationUs = extractor.scaleTimecodeToUs(value)
                }
            } else {
                extractor.assertInTrackEntry(id)
                // flagDefault is true only for exactly 1.
                extractor.currentTrack.flagDefault = value == 1L
            }
        } else {
            extractor.assertInTrackEntry(id)
            // The type stored here is what readBlock tests when choosing blockFlags.
            extractor.currentTrack.type = value.toInt()
        }
    }

    override fun shouldRunUiThreadStartUpTasks(): Boolean {
        return (target as StartUpOptions).runUiThreadTasks
    }

    fun onEventIgnored(dispatcher: DrmEventDispatcher?) {
    }

    fun supportsCodec(codec: String?): Boolean {
        return false
    }

    /**
     * Advances the kind-1 state by a fixed rule. EmptyState and ReadFailure are replaced by any
     * new state, an InProgress only by a state with a higher level, and a FailureResult is never
     * left. From InProgress at level 2, a level-1 state is dropped and a level-3 state is stored.
     * update reruns the lambda if another thread changed the value meanwhile, so the rule always
     * applies to the latest state. The when has no else branch, so it must cover every StoreState
     * subtype to compile.
     */
    fun setState(newState: StoreState) {
        (target as MutableStateFlow<StoreState>).update { current ->
            when (current) {
                is ReadFailure, EmptyState -> newState
                is InProgress -> if (newState.level > current.level) newState else current
                is FailureResult -> current
            }
        }
    }
}
