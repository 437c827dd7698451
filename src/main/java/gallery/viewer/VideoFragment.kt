/*
 * Shows one video page: a Glide-loaded still preview that is swapped for a zoomable PlayerView the
 * first time playback starts, with play, mute and progress controls laid over it. The ExoPlayer is
 * built on first play, reused after pauses and released only in onDestroy. A main-looper Handler
 * re-posts progressRunnable while playing, so the progress bar follows the player; pausePlayback
 * and onDestroy remove it. binding must be set by onCreateView, and mTimerHandler by
 * onViewCreated, before any other method here runs.
 */
package gallery.viewer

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
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.PlayerView
import app.binding.ItemShowVideoBinding
import app.callback.AlbumSelectionCallback
import app.media.ContextUtils
import app.media.ViewFinder
import utils.hideView
import utils.showView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.common.collect.ImmutableList
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.ViewProgressBar
import com.otaliastudios.zoom.ZoomLayout
import kotlinx.coroutines.launch

class VideoFragment: MediumFragment() {

    /**
     * Null until the first startPlayback; onDestroy releases it and sets it back to null.
     */
    var player:     ExoPlayer?              = null
    /**
     * The same instance is posted and later removed, so removeCallbacks in pausePlayback and
     * onDestroy matches the post in startPlayback.
     */
    val progressRunnable =                  ProgressTicker(this)
    /** Read by the progress bar: stops the ticker from moving the bar while it is dragged. */
    val stateListener: ProgressTicker get() = progressRunnable
    val previewSize: Point =                Point(1, 1)
    /**
     * Assigned in onViewCreated; pausePlayback, startPlayback and onDestroy read it without a
     * check.
     */
    lateinit var mTimerHandler:             Handler
    lateinit var binding:                   ItemShowVideoBinding

    /**
     * Tints the play and mute icons and the progress bar with the page color.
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
        // Each successful lookup moves missingId to the next view, so the exception names the
        // first view not found; if im_play is absent, missingId is still R.id.im_play when the
        // throw is reached.
        val imVolume = ViewFinder.findChildViewById<ImageView>(view, R.id.im_mute)
        if (imVolume != null) {
            missingId = R.id.im_play
            val imPlay = ViewFinder.findChildViewById<ImageView>(view, R.id.im_play)
            if (imPlay != null) {
                missingId = R.id.im_preview
                val imPreview = ViewFinder.findChildViewById<ImageView>(view, R.id.im_preview)
                if (imPreview != null) {
                    missingId = R.id.v_progress
                    val vProgress = ViewFinder.findChildViewById<ViewProgressBar>(view, R.id.v_progress)
                    if (vProgress != null) {
                        missingId = R.id.video_surface
                        val videoSurface = ViewFinder.findChildViewById<PlayerView>(view, R.id.video_surface)
                        if (videoSurface != null) {
                            missingId = R.id.video_surface_frame
                            val videoSurfaceFrame = ViewFinder.findChildViewById<ZoomLayout>(view, R.id.video_surface_frame)
                            if (videoSurfaceFrame != null) {
                                // The root view itself is cast, so a layout whose root is not a
                                // RelativeLayout fails here with ClassCastException.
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
        // Reached only when one of the six lookups returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * The ticker is removed before the player is released, so no queued progress update runs after
     * release.
     */
    override fun onDestroy() {
        this.mTimerHandler.removeCallbacks(this.progressRunnable)
        pausePlayback()
        // Releasing the player also stops its playback thread.
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The player outlives the view; startPlayback attaches the current player to the surface
        // again.
        binding.videoSurface.player = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pausing also resets the icon to play, even when no player exists yet.
        pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        // The job runs in lifecycleScope, so it is cancelled when the lifecycle is destroyed.
        lifecycleScope.launch { SuspendJob(this@VideoFragment, null, 0).invoke(this) }
        // 8 is View.GONE, the state startPlayback leaves the preview in; resuming returns to the
        // preview, resets zoom to 1 without animation and disables zoom until the next play.
        if (this.binding.imPreview.visibility == 8) {
            binding.videoSurface.hideView()
            binding.imPreview.showView()
            binding.videoSurfaceFrame.engine.zoomTo(1.0f, false)
            binding.videoSurfaceFrame.setZoomEnabled(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting to the main looper makes the ticker run on the UI thread, where the views it
        // updates live.
        this.mTimerHandler = Handler(view.context.mainLooper)
        this.gestureDetector = GestureDetector(
            this.context, MultiGestureListener(0, this)
        )
        binding.apply {
            val engine = this.videoSurfaceFrame.engine
            zoomView = engine
            this.videoSurfaceFrame.setOnTouchListener(TouchListener(this@VideoFragment, engine,
                this.videoSurfaceFrame, this.videoSurface, this.imPlay))

        // Bottom margin is the stored navigation bar size plus 3.5 times size_image_bot; e.g. 126
        // px and a 48 px dimen give 126 + 168 = 294 px.
        var layoutParams: ViewGroup.LayoutParams = binding.vProgress.layoutParams
        (layoutParams as RelativeLayout.LayoutParams).bottomMargin =
            (ContextUtils.getInstance(binding.root.context).prefs as SharedPreferences).getInt("size_navi_bar", 0) +
                (binding.vProgress.resources.getDimension(R.dimen.size_image_bot) * 3.5f).toInt()
        binding.vProgress.layoutParams = layoutParams
        layoutParams = binding.videoSurface.layoutParams
        // The surface is at least screen-sized; before layout the root height can be 0, and then
        // the screen height wins.
        layoutParams.width = binding.videoSurface.resources.displayMetrics.widthPixels
        layoutParams.height = maxOf(
            binding.videoSurface.resources.displayMetrics.heightPixels,
            binding.root.height
        )
        binding.videoSurface.layoutParams = layoutParams
            // The medium's cacheKey is the signature, so a new key forces a fresh load; nothing is
            // written to the disk cache.
            var requestOptions: RequestOptions = RequestOptions()
                .signature(medium.medium.cacheKey())
                .dontAnimate()
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        // The decode size is capped at the screen size and fitted to the center.
        requestOptions =
            requestOptions.optionalFitCenter().override(this.imPreview.resources.displayMetrics.widthPixels,
                this.imPreview.resources.displayMetrics.heightPixels
        )
        val requestBuilder = Glide.with(this.imPreview.context).load(medium.medium.path).apply(requestOptions)
        val listenedRequest = requestBuilder.listener(DrawableLoadListener(this@VideoFragment))
        listenedRequest.into(this.imPreview)
        // One listener class serves both buttons, told apart by 0 for play and 1 for mute.
        this.imPlay.setOnClickListener(ControlClickListener(this@VideoFragment, 0))
        this.imMute.setOnClickListener(ControlClickListener(this@VideoFragment, 1))
        this.vProgress.setCallback(AlbumSelectionCallback(this@VideoFragment))
       }
    }

     /**
      * The play icon is set before the null check; removing the ticker only when a player exists
      * is enough because startPlayback builds one before it posts.
      */
     fun pausePlayback() {
         binding.imPlay.setImageResource(R.drawable.ic_play)
         val p = this.player ?: return
         p.pause()
         mTimerHandler.removeCallbacks(progressRunnable)
     }

     fun startPlayback() {
         // On first play, the preview is hidden, the video surface is shown and zoom is enabled.
         if (this.binding.imPreview.visibility == View.VISIBLE) {
             binding.imPreview.hideView()
             binding.videoSurface.showView()
             binding.videoSurfaceFrame.setZoomEnabled(true)
         }
         // The player is built once and then reused across pause and resume.
         if (this.player == null) {
             val mediaItem = MediaItem.fromUri(medium.medium.path)
             // Player built around a media source factory for the data source and extractors
             val dataSourceFactory = DefaultDataSource.Factory(binding.root.context)
             val extractorsFactory = DefaultExtractorsFactory()
             val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory)
             val newPlayer = ExoPlayer.Builder(binding.root.context).setMediaSourceFactory(mediaSourceFactory).build()
             // With loop_videos on, the single item repeats endlessly.
             if ((ContextUtils.getInstance(binding.root.context).prefs as SharedPreferences).getBoolean("loop_videos", false)) {
                 newPlayer.repeatMode = Player.REPEAT_MODE_ONE
             }
             // Replace the playlist with the single media item
             newPlayer.setMediaItems(ImmutableList.of(mediaItem))
             // Audio attributes (content type 2, music), without audio focus handling
             newPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(), false)
             // is_mute chooses volume 0 or full volume; the mute icon is then derived from this
             // value.
             newPlayer.volume = if ((ContextUtils.getInstance(binding.root.context).prefs as SharedPreferences).getBoolean("is_mute", false)) 0.0f else 1.0f
             newPlayer.prepare()
             newPlayer.addListener(PlayerEventListener(this))

             player = newPlayer
             binding.videoSurface.player = newPlayer

             val current = player!!
             // Before the duration is known, the bar shows 0 out of a maximum of 1.
             updateMuteIcon(current.volume == 0.0f)
             binding.vProgress.setProgress(1, 0)
        }
         // This also runs for an existing player, attaching it again after onDestroyView cleared
         // the surface.
         binding.videoSurface.player = this.player
         if (this.player != null) {
             val mediaPlayer = this.player
             requireNotNull(mediaPlayer)
             mediaPlayer.play()
         }
         binding.imPlay.setImageResource(R.drawable.ic_pause)
         // Starts the progress ticker; pausePlayback and onDestroy stop it.
         this.mTimerHandler.post(this.progressRunnable)
     }

    /** Shows the player's position on the progress bar, its length as the bar's maximum. */
    fun refreshProgress() {
        val p = player ?: return
        // Before the duration is known, ExoPlayer reports C.TIME_UNSET, which is negative;
        // coerceAtLeast(1) keeps the maximum positive. A 90000 ms video at 30000 ms gives
        // setProgress(90000, 30000).
        binding.vProgress.setProgress(p.duration.toInt().coerceAtLeast(1), p.currentPosition.toInt())
    }

    /**
     * startPlayback passes true when the new player's volume is 0.
     */
    fun updateMuteIcon(isMuted: Boolean) {
        if (isMuted) {
            binding.imMute.setImageResource(R.drawable.ic_mute)
        } else {
            binding.imMute.setImageResource(R.drawable.ic_volume)
        }
    }
}
