package gallery.viewer

import app.dispatch.j0_2
import app.dispatch.j1_2
import app.dispatch.k0_2
import app.dispatch.o0
import app.dispatch.q_2
import app.dispatch.r1_2
import app.dispatch.t_2
import app.dispatch.w_2
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.z_2
import androidx.media3.ui.PlayerView
import app.binding.ItemShowVideoBinding
import app.callback.AlbumSelectionCallback
import app.media.Config
import app.media.ViewFinder
import app.media.hide
import app.media.show
import c6.l_2
import com.google.android.gms.internal.ads.qr1
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.ViewProgressBar
import com.otaliastudios.zoom.ZoomLayout
import h2.o_2
import h2.x0_2
import j6.u_2
import java.util.ArrayList
import java.util.Objects
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import sa.c0_2
import sa.p0_2
import t1.x_2
import t1.y_2

class VideoFragment: MediumFragment() {

    var player:     k0_2?                   = null
    val progressRunnable =                  z_2(3,this)
    val previewSize: Point =                Point(1, 1)
    lateinit var mTimerHandler:             Handler
    lateinit var binding:                   ItemShowVideoBinding

    /**
     * Tints the play and mute icons and the progress bar with the page colour.
     */
    override fun onPageSelected(color: Int) {
        binding.imPlay.setColorFilter(color)
        binding.imMute.setColorFilter(color)
        binding.vProgress.setColorProgress(color)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.item_show_video, container, false)
        // Id of the first child view that could not be found
        var missingId = R.id.im_mute
        val imVolume = ViewFinder.findChildView(view, R.id.im_mute) as ImageView?
        if (imVolume != null) {
            missingId = R.id.im_play
            val imPlay = ViewFinder.findChildView(view, R.id.im_play) as ImageView?
            if (imPlay != null) {
                missingId = R.id.im_preview
                val imPreview = ViewFinder.findChildView(view, R.id.im_preview) as ImageView?
                if (imPreview != null) {
                    missingId = R.id.v_progress
                    val vProgress = ViewFinder.findChildView(view, R.id.v_progress) as ViewProgressBar?
                    if (vProgress != null) {
                        missingId = R.id.video_surface
                        val videoSurface = ViewFinder.findChildView(view, R.id.video_surface) as PlayerView?
                        if (videoSurface != null) {
                            missingId = R.id.video_surface_frame
                            val videoSurfaceFrame = ViewFinder.findChildView(view, R.id.video_surface_frame) as ZoomLayout?
                            if (videoSurfaceFrame != null) {
                                val rlContainer = view as RelativeLayout
                                this.binding = ItemShowVideoBinding(
                                    rlContainer,
                                    imVolume,
                                    imPlay,
                                    imPreview,
                                    vProgress,
                                    videoSurface,
                                    videoSurfaceFrame
                                )
                                return rlContainer
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the ID of that lookup.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroy() {
        // The progress runnable is removed first so it does not run against a player that is being
        // released.
        this.mTimerHandler.removeCallbacks(this.progressRunnable)
        pausePlayback()
        if (this.player != null) {
            val player = this.player
            requireNotNull(player)
            player.q0()
            player.l0(null)
            player.e0 = v1.c_2(p0_2.e)
            val builder = StringBuilder("Release ")
            builder.append(Integer.toHexString(System.identityHashCode(player)))
            builder.append(" [AndroidXMedia3/1.8.0] [")
            builder.append(w1.v_2.a)
            builder.append("] [")
            val registeredModules: String = synchronized(y_2::class.java) { y_2.b }
            builder.append(registeredModules)
            builder.append("]")
            w1.a_2.s("ExoPlayerImpl", builder.toString())
            player.q0()
            player.B.f()
            player.C.j(false)
            player.D.j(false)
            // Ask the internal playback thread to release and wait for it
            val internalPlayer = player.l
            val released: Boolean
            // The release request is sent only once (H guards it) and only while the internal
            // thread is alive; otherwise the player counts as already released.
            if (!internalPlayer.H && internalPlayer.j.thread.isAlive) {
                internalPlayer.H = true
                val condition = w1.e_2(internalPlayer.p)
                internalPlayer.h.a(7, condition).b()
                released = condition.b(internalPlayer.u)
            } else {
                released = true
            }
            // If the wait ends without a release, event 10 is reported through m before m.d()
            // runs.
            if (!released) {
                player.m.e(10, a2.s_2(1))
            }
            player.m.d()
            player.j.a.removeCallbacksAndMessages(null)
            val bandwidthMeter = player.u
            val analyticsCollector = player.s
            @Suppress("UNCHECKED_CAST")
            val meterListeners = (bandwidthMeter as k2.g_2).c.b as CopyOnWriteArrayList<k2.c_2>
            // The list is a CopyOnWriteArrayList, so removing during this loop is allowed: the
            // iterator walks a snapshot. Each matching listener has c set to true before it is
            // removed.
            for (listener in meterListeners) {
                if (listener.b === analyticsCollector) {
                    listener.c = true
                    meterListeners.remove(listener)
                }
            }
            val currentInfo = player.l0
            if (currentInfo.p) {
                player.l0 = currentInfo.a()
            }
            val idleInfo = k0_2.Y(player.l0, 1)
            player.l0 = idleInfo
            val resetInfo = idleInfo.c(idleInfo.b)
            player.l0 = resetInfo
            resetInfo.q = resetInfo.s
            player.l0.r = 0L
            val analytics = player.s
            val analyticsHandler = analytics.h
            w1.a_2.k(analyticsHandler)
            analyticsHandler.c(a2.a_2(5, analytics))
            player.e0()
            val surface = player.U
            if (surface != null) {
                surface.release()
                player.U = null
            }
            // Setting i0 marks the player as released; startPlayback reads i0 before applying
            // audio attributes.
            player.e0 = v1.c_2.c
            player.i0 = true
        }
        // Always cleared, so the next startPlayback builds a fresh player.
        player = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(block = SuspendJob(this, null, 0))
        // 8 is View.GONE, which means playback had swapped the preview out. Resuming shows the
        // preview again, resets the zoom and disables zooming.
        if (this.binding.imPreview.visibility == 8) {
            binding.videoSurface.hide()
            binding.imPreview.show()
            binding.videoSurfaceFrame.engine.d(binding.videoSurfaceFrame.engine.h.c * 1.0f, false)
            binding.videoSurfaceFrame.setZoomEnabled(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handler must exist before pausePlayback, startPlayback or onDestroy use it.
        this.mTimerHandler = Handler(view.context.mainLooper)
        this.gestureDetector = GestureDetector(
            this.context, MultiGestureListener(0, this)
        )
        binding.apply {
            val engine = this.videoSurfaceFrame.engine
            zoomEngine = engine
            this.videoSurfaceFrame.setOnTouchListener(TouchListener(this@VideoFragment, engine,
                this.videoSurfaceFrame, this.videoSurface, this.imPlay))

        // The bottom margin is the stored navigation bar size (0 if unset) plus 3.5 times
        // size_image_bot. For example, 126 px + 3.5 × 48 px gives 294 px.
        var layoutParams: ViewGroup.LayoutParams = binding.vProgress.layoutParams
        (layoutParams as RelativeLayout.LayoutParams).bottomMargin =
            (Config.getInstance(binding.root.context).prefs as SharedPreferences).getInt("size_navi_bar", 0) +
                (binding.vProgress.resources.getDimension(R.dimen.size_image_bot) * 3.5f).toInt()
        binding.vProgress.layoutParams = layoutParams
        layoutParams = binding.videoSurface.layoutParams
        layoutParams.width = binding.videoSurface.resources.displayMetrics.widthPixels
        // root.height can still be 0 before layout, so the screen height acts as the floor.
        layoutParams.height = maxOf(
            binding.videoSurface.resources.displayMetrics.heightPixels,
            binding.root.height
        )
        binding.videoSurface.layoutParams = layoutParams
            var requestOptions: s6.g_2 = s6.g_2()
                .m(requireItem().medium.signatureKey())
                .e()
                .j(com.bumptech.glide.g_2.IMMEDIATE)
                .d(l_2.b)
        requestOptions =
            requestOptions.o(u_2(), false).i(this.imPreview.resources.displayMetrics.widthPixels,
                this.imPreview.resources.displayMetrics.heightPixels
        ) as s6.g_2
        val requestBuilder = com.bumptech.glide.b_2.c(this.imPreview.context).d(requireItem().medium.uri).a(requestOptions)
        val listenedRequest = requestBuilder.x(DrawableLoadListener(this@VideoFragment))
        listenedRequest.v(this.imPreview)
        this.imPlay.setOnClickListener(ControlClickListener(this@VideoFragment, 0))
        this.imMute.setOnClickListener(ControlClickListener(this@VideoFragment, 1))
        this.vProgress.setCallback(AlbumSelectionCallback(this@VideoFragment))
       }
    }

     fun pausePlayback() {
         // The play icon is set even when there is no player, so the controls always show the
         // paused state.
         binding.imPlay.setImageResource(R.drawable.ic_play)
         val p = this.player ?: return
         p.q0()
         p.n0(1, false)
         mTimerHandler.removeCallbacks(progressRunnable)
     }

     fun startPlayback() {
         // This is the reverse of the swap in onResume: the preview is hidden and the zoomable
         // video surface is shown.
         if (this.binding.imPreview.visibility == View.VISIBLE) {
             binding.imPreview.hide()
             binding.videoSurface.show()
             binding.videoSurfaceFrame.setZoomEnabled(true)
         }
         // The player is built only once per fragment lifetime and is reused by later calls until
         // onDestroy clears it.
         if (this.player == null) {
             val mediaItem = x_2.a(requireItem().medium.uri)
             // Player built around a media source factory for the data source and extractors
             val playerBuilder = t_2(binding.root.context)
             val dataSourceFactory = q5.e_2(binding.root.context)
             val extractorsFactory = o2.i()
             val mediaSourceFactory = o_2(dataSourceFactory, extractorsFactory)
             // The builder can build only once: u must be false here and is set to true just
             // below, so a second build fails this check.
             w1.a_2.j(!playerBuilder.u)
             playerBuilder.d = q_2(0, mediaSourceFactory)
             w1.a_2.j(!playerBuilder.u)
             playerBuilder.u = true
             val newPlayer = k0_2(playerBuilder)
             // Looping is off unless the loop_videos preference is true.
             if ((Config.getInstance(binding.root.context).prefs as SharedPreferences).getBoolean("loop_videos", false)) {
                 newPlayer.h0(1)
             }

             // Replace the playlist with the single media item
             val mediaItems = c0_2.p(mediaItem)
             newPlayer.q0()
             val mediaSources = ArrayList<Any?>()
             for (index in 0 until mediaItems.d) {
                 val item = mediaItems.get(index) as x_2
                 mediaSources.add(newPlayer.r.d(item))
             }
             newPlayer.q0()
             com.norteto.gallery.photo.R(newPlayer.l0)
             newPlayer.N()
             newPlayer.I++
             val holders = newPlayer.p_2
             if (!holders.isEmpty()) {
                 val size = holders.size
                 // Holders are removed from the last index down to 0 so that each removeAt does
                 // not shift the ones still waiting to be removed.
                 for (index in size - 1 downTo 0) {
                     holders.removeAt(index)
                 }
                 val oldShuffleOrder = newPlayer.P
                 val oldIndices = oldShuffleOrder.b
                 val newIndices = IntArray(oldIndices.size - size)
                 var removedCount = 0
                 // Rebuilds the shuffle indices without the removed range: entries in [0, size)
                 // are dropped and higher ones move down by size. For example, with size 2, old
                 // indices [3, 0, 2, 1] become [1, 0].
                 for (index in oldIndices.indices) {
                     var value = oldIndices[index]
                     if (value >= 0 && value < size) {
                         removedCount++
                     } else {
                         val target = index - removedCount
                         if (value >= 0) {
                             value -= size
                         }
                         newIndices[target] = value
                     }
                 }
                 // The new Random is seeded from the old one, so the shuffle sequence carries on
                 // from it.
                 val seed = oldShuffleOrder.a.nextLong()
                 newPlayer.P = x0_2(newIndices, Random(seed))
             }
             val holderList = ArrayList<j1_2>()
             for (index in mediaSources.indices) {
                 val source = mediaSources[index] as h2.a_2
                 val holder = j1_2(source, newPlayer.q)
                 holderList.add(holder)
                 // Each holder is inserted at its own index, so holders follows the order of
                 // mediaSources.
                 holders.add(index, j0_2(holder.b, holder.a))
             }
             newPlayer.P = newPlayer.P.a(holderList.size)
             val timeline = r1_2(holders, newPlayer.P)
             val isEmpty = timeline.p()
             val windowCount = timeline.d
             // Throws only for a non-empty timeline with a window count of -1 or less.
             if (!isEmpty && -1 >= windowCount) {
                 throw qr1()
             }
             val firstWindowIndex = timeline.a(newPlayer.H)
             val playbackInfo = newPlayer.Z(newPlayer.l0, timeline, newPlayer.a0(timeline, firstWindowIndex, -9223372036854775807L))
             var state = playbackInfo.e
             // A state of 1 is kept. Otherwise the state is 2 when the first window lies inside a
             // non-empty timeline, else 4.
             if (firstWindowIndex != -1 && state != 1) {
                 state = if (!timeline.p() && firstWindowIndex < windowCount) 2 else 4
             }
             val newPlaybackInfo = k0_2.Y(playbackInfo, state)
             val startPositionMs = w1.v_2.F(-9223372036854775807L)
             val shuffleOrder = newPlayer.P
             val internalPlayer = newPlayer.l
             internalPlayer.h.a(17, o0(holderList, shuffleOrder, firstWindowIndex, startPositionMs)).b()
             newPlayer.o0(newPlaybackInfo, 0,
                 !newPlayer.l0.b.a.equals(newPlaybackInfo.b.a) && !newPlayer.l0.a.p(),
                 4, newPlayer.O(newPlaybackInfo), -1, false)

             // Apply the audio attributes unless the player is already released
             val audioAttributes = t1.c_2(2)
             newPlayer.q0()
             // Audio attributes are stored and reported only when they differ from b0, and nothing
             // is applied once the player is released.
             val released = newPlayer.i0
             val listeners = newPlayer.m
             if (!released) {
                 if (!Objects.equals(newPlayer.b0, audioAttributes)) {
                     newPlayer.b0 = audioAttributes
                     newPlayer.f0(1, 3, audioAttributes)
                     listeners.c(20, w_2(1, audioAttributes))
                 }
                 val currentAttributes = newPlayer.b0
                 val internalHandler = internalPlayer.h
                 val message = w1.s_2.b()
                 message.a = internalHandler.a.obtainMessage(31, 0, 0, currentAttributes)
                 message.b()
                 listeners.b()
             }
             // The volume is 0 when the is_mute preference is true and 1 otherwise.
             newPlayer.k0(if ((Config.getInstance(binding.root.context).prefs as SharedPreferences).getBoolean("is_mute", false)) 0.0f else 1.0f)
             newPlayer.c0()
             listeners.a(PlayerEventListener(this))

             player = newPlayer
             binding.videoSurface.player = newPlayer

             val current = player!!
             current.q0()
             // Only a volume of exactly 0.0f shows the mute icon.
             updateMuteIcon(current.c0 == 0.0f)
             binding.vProgress.setProgress(1, 0)
        }
         // At this point the player is always non-null, whether it was just built or reused.
         if (this.player != null) {
             val mediaPlayer = this.player
             requireNotNull(mediaPlayer)
             mediaPlayer.q0()
             mediaPlayer.n0(1, true)
         }
         binding.imPlay.setImageResource(R.drawable.ic_pause)
         // pausePlayback and onDestroy remove this posted runnable again.
         this.mTimerHandler.post(this.progressRunnable)
     }

    fun updateMuteIcon(isMuted: Boolean) {
        if (isMuted) {
            binding.imMute.setImageResource(R.drawable.ic_mute)
        } else {
            binding.imMute.setImageResource(R.drawable.ic_volume)
        }
    }
}
