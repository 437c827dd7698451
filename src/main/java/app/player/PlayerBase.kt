/*
 * Provides an abstract base for several unrelated helpers that all work through one untyped
 * delegate field, whose runtime type is set by the constructor used: a c_2 object, an ArrayDeque
 * pool, a little-endian ByteBuffer, a HashMap cache, a Window, a SessionHolder, an
 * OnSelectionChange, or any object passed in, such as an InputSource. Each helper casts delegate
 * to the one type it needs, so calling it on an instance built for another type fails at the cast.
 * The playback methods instead cast this to DispatchControl, work out a target window index from
 * its current timeline and hand it to the abstract seek. The InputSource overrides pass every call
 * on to the delegate, while mediaInfo, session, logger, context and extras always throw
 * NullPointerException.
 */
package app.player

import android.content.Context
import android.content.res.TypedArray

import com.ironsource.adqualitysdk.sdk.i.a0_2

import album.AlbumClickHandler
import album.AddPhotoCallback
import album.CallbackAdapter
import album.CallbackTarget
import album.WrappedCallback

import androidx.media3.common.util.Assertions

import media.MediaHost
import media.MediaInfo
import media.Session
import media.SessionHolder

import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.HashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

import bindings.DeleteConfirmBinding

import animation.AnimationHost

import playback.PlayerControl
import playback.*

import androidx.media3.common.util.Util

import text.CharTable

import logging.Logger

import functions.OnSelectionChange

import com.facebook.shimmer.c_2

import extras.Extras

import hashing.HashCombiner

import pool.PoolEntry

import app.dispatch.DispatchControl

import input.InputSource

abstract class PlayerBase() : AlbumClickHandler, InputSource, MediaHost, PlayerControl {
    /**
     * The single object every helper works through; because it is reassigned only by the
     * constructors and ensureCapacity, the constructor chosen decides which helpers can be used on
     * an instance.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Chooses the delegate by kind: 1 gives c_2 for updateBounds and applyAttributes, 2 a deque
     * for offerBounded, 5 a byte buffer for writeByte, 8 a map for getOrCreate, and 9 a Window for
     * isLive, isSeekableWindow and currentPosition.
     */
    constructor(kind: Int) : this() {
        when (kind) {
            1 -> {
                delegate = c_2()
            }

            2 -> {
                // Reads the table so that its class is initialized first.
                val chars = CharTable.chars
                delegate = ArrayDeque<Any?>(20)
            }

            5 -> {
                // delegate is still null from the primary constructor here, so ensureCapacity
                // takes its allocation branch and creates a fresh 10240-byte little-endian buffer.
                ensureCapacity(10240)
            }

            8 -> {
                delegate = HashMap<Any?, Any?>()
            }

            9 -> {
                delegate = Window()
            }

            else -> {
                // Any kind not listed above, such as 0, 3 or 7, ends up holding a
                // ReentrantReadWriteLock.
                delegate = ReentrantReadWriteLock()
            }
        }
    }

    /**
     * Stores any object unchecked, including null; a null delegate is what lets a later
     * ensureCapacity allocate its first buffer.
     */
    constructor(delegate: Any?) : this() {
        this.delegate = delegate
    }

    constructor(holder: SessionHolder) : this() {
        // Rejects a null holder at construction, so the cast in release finds a SessionHolder.
        Assertions.checkNotNull(holder)
        delegate = holder
    }

    constructor(listener: OnSelectionChange) : this() {
        delegate = listener
    }

    /**
     * Seeks to positionMs within the item that currentMediaItemIndex reports, passing false as the
     * third argument of seek.
     */
    fun seekInternal(mediaItemIndex: Int, positionMs: Long) {
        seek(positionMs, (this as DispatchControl).currentMediaItemIndex(), false)
    }

    /**
     * Moves to the next window when the timeline has one, and otherwise restarts a live, seekable
     * window; an empty timeline or an ad being played only triggers a thread check.
     */
    fun seekToNext() {
        val playerControl: DispatchControl = this as DispatchControl
        if (playerControl.currentTimeline().isEmpty() || playerControl.isPlayingAd()) {
            resetWindowState()
            return
        }
        val timeline = playerControl.currentTimeline()
        val nextWindowIndex =
            if (timeline.isEmpty()) -1 else {
                val index = playerControl.currentMediaItemIndex()
                playerControl.verifyThread()
                val repeatMode = playerControl.repeatMode
                // Repeat mode 1 is navigated like mode 0.
                val navigationMode = if (repeatMode == 1) 0 else repeatMode
                playerControl.verifyThread()
                timeline.getNextWindowIndex(
                    index,
                    navigationMode,
                    playerControl.shuffleModeEnabled
                )
            }
        // A next index exists, so it is computed again from the current timeline; a target equal
        // to the current item seeks with true as the third argument, any other target with false,
        // both at the -9223372036854775807 position.
        if (nextWindowIndex != -1) {
            val currentTimeline = playerControl.currentTimeline()
            val targetIndex =
                if (currentTimeline.isEmpty()) -1 else {
                    val index = playerControl.currentMediaItemIndex()
                    playerControl.verifyThread()
                    val repeatMode = playerControl.repeatMode
                    val navigationMode = if (repeatMode == 1) 0 else repeatMode
                    playerControl.verifyThread()
                    currentTimeline.getNextWindowIndex(
                        index,
                        navigationMode,
                        playerControl.shuffleModeEnabled
                    )
                }
            if (targetIndex == -1) {
                resetWindowState()
            } else if (targetIndex == playerControl.currentMediaItemIndex()) {
                seek(-9223372036854775807L, playerControl.currentMediaItemIndex(), true)
            } else {
                seek(-9223372036854775807L, targetIndex, false)
            }
        } else if (isSeekableWindow() && isLive()) {
            seek(-9223372036854775807L, playerControl.currentMediaItemIndex(), false)
        } else {
            resetWindowState()
        }
    }

    /**
     * Shifts the playback position by offsetMs and clamps it to the range 0 to durationMs before
     * seeking, skipping the upper clamp when durationMs is -9223372036854775807.
     */
    fun seekRelative(mediaItemIndex: Int, offsetMs: Long) {
        val playerControl: DispatchControl = this as DispatchControl
        val positionMs: Long = playerControl.playbackPositionMs() + offsetMs
        val durationMs = playerControl.durationMs()
        // Example: position 58000 and offset 5000 with duration 60000 give min(63000, 60000) =
        // 60000; position 3000 and offset -10000 give -7000, raised to 0.
        seekInternal(
            mediaItemIndex, Math.max(
                if (durationMs != -9223372036854775807L) Math.min(
                    positionMs,
                    durationMs
                ) else positionMs, 0L
            )
        )
    }

    /**
     * Goes to the previous window or back to the start of the current one, following the same
     * empty-timeline and ad checks as seekToNext.
     */
    fun seekToPrevious() {
        val playerControl = this as DispatchControl
        if (playerControl.currentTimeline().isEmpty() || playerControl.isPlayingAd()) {
            resetWindowState()
            return
        }
        val timeline = playerControl.currentTimeline()
        val previousWindowIndex = if (timeline.isEmpty()) -1 else {
            val index = playerControl.currentMediaItemIndex()
            playerControl.verifyThread()
            val repeatMode = playerControl.repeatMode
            val navigationMode = if (repeatMode == 1) 0 else repeatMode
            playerControl.verifyThread()
            timeline.getPreviousWindowIndex(
                index,
                navigationMode,
                playerControl.shuffleModeEnabled
            )
        }
        val hasPrevious = previousWindowIndex != -1
        // A live window that is not seekable always moves to the previous item or only checks the
        // thread. It never falls through to the seek to 0 below.
        if (isLive() && !isSeekableWindow()) {
            if (hasPrevious) {
                val currentTimeline = playerControl.currentTimeline()
                val targetIndex = if (currentTimeline.isEmpty()) -1 else {
                    val index = playerControl.currentMediaItemIndex()
                    playerControl.verifyThread()
                    val repeatMode = playerControl.repeatMode
                    val navigationMode = if (repeatMode == 1) 0 else repeatMode
                    playerControl.verifyThread()
                    currentTimeline.getPreviousWindowIndex(
                        index,
                        navigationMode,
                        playerControl.shuffleModeEnabled
                    )
                }
                if (targetIndex == -1) {
                    resetWindowState()
                } else if (targetIndex == playerControl.currentMediaItemIndex()) {
                    seek(-9223372036854775807L, playerControl.currentMediaItemIndex(), true)
                } else {
                    seek(-9223372036854775807L, targetIndex, false)
                }
            } else {
                resetWindowState()
            }
            return
        }
        // Example with seekThresholdMs 3000: at position 2500 the previous item is sought, at 4000
        // control reaches the seek to 0 below.
        if (hasPrevious) {
            val positionMs = playerControl.playbackPositionMs()
            playerControl.verifyThread()
            // The previous item is taken only at or before seekThresholdMs. Past it, or with no previous
            // item, control falls through to a seek to 0 in the current item.
            if (positionMs <= playerControl.seekThresholdMs) {
                val currentTimeline = playerControl.currentTimeline()
                val targetIndex = if (currentTimeline.isEmpty()) -1 else {
                    val index = playerControl.currentMediaItemIndex()
                    playerControl.verifyThread()
                    val repeatMode = playerControl.repeatMode
                    val navigationMode = if (repeatMode == 1) 0 else repeatMode
                    playerControl.verifyThread()
                    currentTimeline.getPreviousWindowIndex(
                        index,
                        navigationMode,
                        playerControl.shuffleModeEnabled
                    )
                }
                if (targetIndex == -1) {
                    resetWindowState()
                } else if (targetIndex == playerControl.currentMediaItemIndex()) {
                    seek(-9223372036854775807L, playerControl.currentMediaItemIndex(), true)
                } else {
                    seek(-9223372036854775807L, targetIndex, false)
                }
                return
            }
        }
        seekInternal(7, 0L)
    }

    abstract val name: String

    /**
     * Receives a position, then a media item index as its second argument; the navigation methods
     * pass true as the third argument only when the target index equals the current item.
     */
    abstract fun seek(pos: Long, previousPosition: Int, paused: Boolean)

    /**
     * Needs a delegate from the SessionHolder constructor; the session is passed to
     * SessionHolder.bind before its own release is called.
     */
    fun release() {
        val sessionHolder = delegate as SessionHolder
        val client = sessionHolder.session
        SessionHolder.bind(client)
        client.release()
    }

    abstract fun addListener(listener: DeleteConfirmBinding)

    /**
     * Called by getOrCreate while the cache map's lock is held, once for each key that has no
     * entry yet.
     */
    abstract fun createValue(key: Any?): Any?

    abstract fun getThis(): PlayerBase

    /**
     * Only runs the thread check; it changes no state, so the navigation paths that call it end
     * without any seek.
     */
    fun resetWindowState() {
        (this as DispatchControl).verifyThread()
    }

    /**
     * This and the session, logger, context and extras overrides throw on every call, so callers
     * can't get a value from this base class.
     */
    override fun mediaInfo(): MediaInfo {
        throw NullPointerException()
    }

    @Throws(IOException::class)
    override fun available(): Int {
        // Each InputSource override below forwards directly to the delegate, which must have come
        // from the Any? constructor as an InputSource.
        return (delegate as InputSource).available()
    }

    override fun session(): Session {
        throw NullPointerException()
    }

    override fun logger(): Logger {
        throw NullPointerException()
    }

    override fun close() {
        (delegate as InputSource).close()
    }

    override fun context(): Context {
        throw NullPointerException()
    }

    override fun extras(): Extras {
        throw NullPointerException()
    }

    /**
    * Resets the underlying `InputSource` and returns its `InputStream`.
    * @return an `InputStream`
    * @throws IOException if an I/O error occurs
    */
    @Throws(IOException::class)
    override fun getInputStream(): InputStream {
        reset()
        return (delegate as InputSource).getInputStream()
    }

    /**
     * Fills c_2's arrays in place and returns the same object; when f is 1, b becomes d, d, e, e
     * and a rises from 0 to 1, otherwise b becomes e, d, d, e and a is centred on 0.5.
     */
    fun updateBounds(): c_2 {
        val options = delegate as c_2
        val bounds = options.b
        if (options.f != 1) {
            bounds[0] = options.e
            bounds[1] = options.d
            bounds[2] = options.d
            bounds[3] = options.e
        } else {
            bounds[0] = options.d
            bounds[1] = options.d
            bounds[2] = options.e
            bounds[3] = options.e
        }
        val padding = options.a
        if (options.f != 1) {
            // Example with k 0.5 and l 0.2: a becomes 0.15, 0.2495, 0.7505 and 0.85, each value
            // kept within 0 to 1 by the max and min calls.
            padding[0] = Math.max(
                (1.0F - options.k - options.l) / 2.0F,
                0.0F
            )
            padding[1] = Math.max(
                (1.0F - options.k - 0.001F) / 2.0F,
                0.0F
            )
            padding[2] = Math.min(
                (options.k + 1.0F + 0.001F) / 2.0F,
                1.0F
            )
            padding[3] = Math.min(
                (options.k + 1.0F + options.l) / 2.0F,
                1.0F
            )
        } else {
            // Example for f equal to 1 with k 0.5 and l 0.2: a becomes 0, 0.5, 0.7 and 1.
            padding[0] = 0.0F
            padding[1] = Math.min(options.k, 1.0F)
            padding[2] = Math.min(options.k + options.l, 1.0F)
            padding[3] = 1.0F
        }
        return options
    }

    override fun wrap(notification: AddPhotoCallback): WrappedCallback {
        // Wraps the delegate, cast to CallbackTarget, in a CallbackAdapter built with 2 as its
        // first argument.
        return CallbackAdapter(2, delegate as CallbackTarget)
    }

    /**
     * Copies only the indices present in the array onto the c_2 delegate, so absent ones keep
     * their current values; a negative value throws, leaving fields set earlier in this call
     * already changed.
     */
    fun applyAttributes(a: TypedArray): PlayerBase {
        val options: c_2 = delegate as c_2
        if (a.hasValue(3)) {
            options.n = a.getBoolean(3, options.n)
        }
        if (a.hasValue(0)) {
            options.o = a.getBoolean(0, options.o)
        }
        if (a.hasValue(1)) {
            val alpha = Math.min(1.0f, Math.max(0.0f, a.getFloat(1, 0.3f)))
            // Example: 0.5 becomes (0.5 * 255).toInt() = 127, placed in the top byte as 0x7F while
            // the low 24 bits of e are kept; out-of-range floats are first clamped to 0 or 1.
            options.e = (alpha * 255.0f).toInt() shl 24 or (options.e and 0xFFFFFF)
        }
        if (a.hasValue(11)) {
            val alpha = Math.min(1.0f, Math.max(0.0f, a.getFloat(11, 1f)))
            options.d = (alpha * 255.0f).toInt() shl 24 or (options.d and 0xFFFFFF)
        }
        if (a.hasValue(7)) {
            val duration = a.getInt(7, options.s.toInt()).toLong()
            if (duration < 0) {
                throw IllegalArgumentException(
                    HashCombiner.concat("Given a negative duration: ", duration)
                )
            }
            options.s = duration
        }
        if (a.hasValue(14)) {
            options.q = a.getInt(14, options.q)
        }
        if (a.hasValue(15)) {
            val duration = a.getInt(15, options.t.toInt()).toLong()
            if (duration < 0) {
                throw IllegalArgumentException(
                    HashCombiner.concat("Given a negative repeat delay: ", duration)
                )
            }
            options.t = duration
        }
        if (a.hasValue(16)) {
            options.r = a.getInt(16, options.r)
        }
        if (a.hasValue(5)) {
            // Only 1, 2 and 3 are kept; any other value read at index 5 is stored as 0.
            when (a.getInt(5, options.c)) {
                1 -> options.c = 1
                2 -> options.c = 2
                3 -> options.c = 3
                else -> options.c = 0
            }
        }
        if (a.hasValue(17)) {
            // Only 1 is kept; every other value read at index 17 becomes 0, the case updateBounds
            // treats as not 1.
            options.f = when (a.getInt(17, options.f)) {
                1 -> 1
                else -> 0
            }
        }
        if (a.hasValue(6)) {
            val dropoff = a.getFloat(6, options.l)
            if (dropoff < 0) {
                throw IllegalArgumentException(
                    "Given invalid dropoff value: $dropoff"
                )
            }
            options.l = dropoff
        }
        if (a.hasValue(9)) {
            val width = a.getDimensionPixelSize(9, options.g)
            if (width < 0) {
                throw IllegalArgumentException(a0_2.g(width, "Given invalid width: "))
            }
            options.g = width
        }
        if (a.hasValue(8)) {
            val height = a.getDimensionPixelSize(8, options.h)
            if (height < 0) {
                throw IllegalArgumentException(a0_2.g(height, "Given invalid height: "))
            }
            options.h = height
        }
        if (a.hasValue(13)) {
            val intensity = a.getFloat(13, options.k)
            if (intensity < 0) {
                throw IllegalArgumentException(
                    "Given invalid intensity value: $intensity"
                )
            }
            options.k = intensity
        }
        if (a.hasValue(19)) {
            val widthRatio = a.getFloat(19, options.i)
            if (widthRatio < 0) {
                throw IllegalArgumentException(
                    "Given invalid width ratio: $widthRatio"
                )
            }
            options.i = widthRatio
        }
        if (a.hasValue(10)) {
            val heightRatio = a.getFloat(10, options.j)
            if (heightRatio < 0) {
                throw IllegalArgumentException(
                    "Given invalid height ratio: $heightRatio"
                )
            }
            options.j = heightRatio
        }
        if (a.hasValue(18)) {
            // Unlike the other floats, index 18 is copied without a range check, so a negative
            // value is accepted.
            options.m = a.getFloat(18, options.m)
        }
        return getThis()
    }

    val currentPosition: Long
        /**
    * Returns the current window's duration in milliseconds, or
    * -9223372036854775807 if the timeline is empty.
    */
        get() {
            val playerControl = this as DispatchControl
            val timeline = playerControl.currentTimeline()
            if (timeline.isEmpty()) {
                return -9223372036854775807L
            }
            // Needs the Window delegate from kind 9; example: a durationUs of 180000000 is
            // converted to 180000 ms.
            return Util.usToMs(
                timeline.getWindow(playerControl.currentMediaItemIndex(), delegate as Window, 0L).durationUs
            )
        }

    /**
     * Returns the value cached for the specified key, creating and
     * storing it first if the key has no entry yet.
     */

    open fun getOrCreate(key: Any?): Any? {
        // The delegate must be the HashMap from kind 8; locking on it means that on this instance
        // createValue runs at most once per key, even with concurrent callers.
        val cache: HashMap<Any?, Any?> = delegate as HashMap<Any?, Any?>
        synchronized(cache) {
            // containsKey rather than a null check decides creation, so a key whose stored value
            // is null returns null later without calling createValue again.
            if (!cache.containsKey(key)) {
                val value = createValue(key)
                cache[key] = value
                return value
            }
            return cache[key]
        }
    }

    val nextKey: AnimationHost
        get() = (delegate as OnSelectionChange).invoke() as AnimationHost

    @Throws(IOException::class)
    override fun peek(): Byte {
        return (delegate as InputSource).peek()
    }

    override fun position(): Int {
        return (delegate as InputSource).position()
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return (delegate as InputSource).read(buffer, offset, length)
    }

    @Throws(IOException::class)
    override fun reset() {
        (delegate as InputSource).reset()
    }

    /**
     * Checks the thread first, then reads the flag stored under command in the player's available
     * commands.
     */
    fun isCommandAvailable(command: Int): Boolean {
        val playerControl = this as DispatchControl
        playerControl.verifyThread()
        return playerControl.availableCommands.flags.values.get(command)
    }

    @Throws(IOException::class)
    override fun skip(position: Long): Long {
        return (delegate as InputSource).skip(position)
    }

    /**
     * An empty timeline returns false without touching the delegate; otherwise the Window delegate
     * from kind 9 is handed to getWindow for the current item.
     */
    fun isLive(): Boolean {
        val playerControl = this as DispatchControl
        val timeline = playerControl.currentTimeline()
        return !timeline.isEmpty() && timeline.getWindow(
            playerControl.currentMediaItemIndex(),
            delegate as Window,
            0L
        ).live
    }

    /**
     * Follows the same empty-timeline and Window rules as isLive, reading isSeekable instead of
     * live.
     */
    fun isSeekableWindow(): Boolean {
        val playerControl = this as DispatchControl
        val timeline = playerControl.currentTimeline()
        return !timeline.isEmpty() && timeline.getWindow(
            playerControl.currentMediaItemIndex(),
            delegate as Window,
            0L
        ).isSeekable()
    }

    /**
     * @return Whether the player is in state 3 with play-when-ready set and a
     * suppression reason of 0.
     */
    val isPlayingNormally: Boolean
        get() {
            val playerControl = this as DispatchControl
            // The thread check runs only after state 3 and play-when-ready are both confirmed.
            if (playerControl.playbackState() == 3 && playerControl.playWhenReady()) {
                playerControl.verifyThread()
                if (playerControl.playbackInfo.suppressionReason == 0) {
                    return true
                }
            }
            return false
        }

    fun offerBounded(element: PoolEntry?) {
        // Caps the pool at the 20 entries the kind-2 deque was sized for; further elements are
        // dropped without notice, and java.util.ArrayDeque rejects a null element with
        // NullPointerException.
        if ((delegate as ArrayDeque<Any?>).size < 20) {
            (delegate as ArrayDeque<Any?>).offer(element)
        }
    }

    /**
     * write byte
     */
    fun writeByte(value: Byte) {
        (delegate as ByteBuffer).put(value)
    }

    /**
     * Replaces the buffer only when delegate is null or smaller than capacity, discarding old
     * contents, so a larger buffer is kept for reuse.
     */
    fun ensureCapacity(capacity: Int) {
        if (delegate == null) {
            delegate = ByteBuffer.allocate(capacity).also {
                it.order(ByteOrder.LITTLE_ENDIAN)
            }
        } else if ((delegate as ByteBuffer).capacity() < capacity) {
            delegate = ByteBuffer.allocate(capacity).also {
                it.order(ByteOrder.LITTLE_ENDIAN)
            }
        }
        ((delegate as ByteBuffer) as Buffer).clear()
    }
}
