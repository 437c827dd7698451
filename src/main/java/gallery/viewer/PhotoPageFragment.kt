package gallery.viewer

import android.annotation.SuppressLint
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import anim.AnimatedFrameDrawable
import app.media.ViewLookup
import app.media.hideView
import app.media.loadMediaInto
import app.media.model.Medium
import app.media.showView
import app.media2.TaggedHolder
import com.bumptech.glide.Glide
import com.google.android.gms.internal.ads.rv
import com.norteto.gallery.photo.R
import com.otaliastudios.zoom.ZoomImageView
import com.otaliastudios.zoom.ZoomLayout
import kotlinx.coroutines.launch
import pl.droidsonroids.gif.GifTextureView
import svg.SvgRequestHandler

/**
 * 图片预览Fragment
 */
class PhotoPageFragment : MediumFragment() {
    lateinit var binding: rv

    /**
     * Looks up the three required child views in order. missingId always holds the ID currently
     * being looked up, so the exception names the first view that is absent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.item_show_photo, container, false)
        // 记录当前查找的控件 ID，用于缺失时报错
        var missingId = R.id.gif_view
        val gifView = ViewLookup.findChildViewById(view, R.id.gif_view) as GifTextureView?
        if (gifView != null) {
            missingId = R.id.ll_gif
            val llGif = ViewLookup.findChildViewById(view, R.id.ll_gif) as ZoomLayout?
            if (llGif != null) {
                missingId = R.id.photo_view
                val photoView = ViewLookup.findChildViewById(view, R.id.photo_view) as ZoomImageView?
                if (photoView != null) {
                    // The layout root must be a RelativeLayout, or this cast throws.
                    val root = view as RelativeLayout
                    binding = rv(root, gifView, llGif, photoView, false)
                    return root
                }
            }
        }
        // Reached only when a lookup returned null; the resource name makes the error readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before the touch listener below is attached to the zoom container.
        gestureDetector = GestureDetector(context, MultiGestureListener(0, this))
        // 初始化视图
        val (zoomTarget, engine) = if (medium.medium.isGif()) {
            (binding.c as ZoomLayout).let { it to it.engine }
        } else {
            (binding.d as ZoomImageView).let { it to it.engine }
        }
        // Both containers are reset to "photo shown, GIF hidden"; showMedium swaps them only for
        // GIFs.
        val llGif = binding.c as ZoomLayout
        val photoView = binding.d as ZoomImageView
        // 初始化缩放
        photoView.showView()
        llGif.hideView()
        val photoEngine = photoView.engine
        // Applied to both engines, not only the one picked above, so neither container keeps an
        // earlier zoom.
        photoEngine.d(photoEngine.h.c * 1.0f, false)
        val gifEngine = llGif.engine
        gifEngine.d(1.0f * gifEngine.h.c, false)
        // 显示媒体
        showMedium(medium.medium)

        // 缩放与手势控制
        zoomView = engine
        // The listener goes on the container that matches the medium type, which is chosen before
        // showMedium runs.
        zoomTarget.setOnTouchListener(TouchListener(this, engine, zoomTarget, null, null))
    }

    /**
     * 显示普通图片
     */
    fun showImage(medium: Medium) {
        val path = medium.effectivePath()
        when {
            path.endsWith(".webp", true) -> {
                val webPDrawable = AnimatedFrameDrawable(TaggedHolder(path), 1)
                // A zero intrinsic width means the frame drawable has no usable size, so the
                // normal loader is used instead.
                if (webPDrawable.intrinsicWidth == 0) {
                    // 普通方式加载图片
                    medium.loadMediaInto(binding.d as ZoomImageView, false)
                } else {
                    // 动画 WebP 直接显示
                    (binding.d as ZoomImageView).setImageDrawable(webPDrawable)
                }

            }
            else -> medium.loadMediaInto(binding.d as ZoomImageView, false)
        }
    }

    /**
     * 显示媒体文件
     */
    fun showMedium(medium: Medium) {
        val path = medium.path
        when {
            medium.isGif() -> {
                val scope = lifecycleScope
                try {
                    // 初始化GIF 数据源
                    val source: pl.droidsonroids.gif.e_2 = when {
                        path.run {
                            startsWith("content://") || startsWith("file://")
                        } -> {
                            val contentResolver = (binding.a as RelativeLayout).context.contentResolver
                            pl.droidsonroids.gif.b_2(1, Uri.parse(path), contentResolver)
                        }
                        else -> pl.droidsonroids.gif.c_2(path)
                    }
                    // 显示 GIF
                    val gifView = binding.b as GifTextureView
                    val llGif = binding.c as ZoomLayout
                    val photoView = binding.d as ZoomImageView
                    // 遮蔽 photoView
                    photoView.hideView()
                    llGif.showView()
                    val layoutParams = gifView.layoutParams
                    // The GIF view fills the screen width. Its height is the larger of screen
                    // height and root height, e.g. 2340 and 2400 give 2400.
                    layoutParams.width = gifView.resources.displayMetrics.widthPixels
                    layoutParams.height = gifView.resources.displayMetrics.heightPixels.coerceAtLeast((binding.a as RelativeLayout).height)
                    gifView.layoutParams = layoutParams
                    initGifImage(scope, binding, source)
                } catch (e: Exception) {
                    showImage(medium)
                } catch (e: OutOfMemoryError) {
                    showImage(medium)
                }
            }
            medium.isSvg() -> {
                Glide.with((binding.a as RelativeLayout).context)
                    .`as`(PictureDrawable::class.java)
                    .x(SvgRequestHandler())
                    .load(path)
                    .into(binding.d as ZoomImageView)
            }
            // Checked on the name, ignoring case; APNG uses mode 0 where WebP uses mode 1.
            medium.name.endsWith(".apng", true) -> (binding.d as ZoomImageView).setImageDrawable(
                AnimatedFrameDrawable(TaggedHolder(medium.effectivePath()), 0)
            )
            else -> showImage(medium)
        }
    }

    /**
     * 展示GIF图
     */
    private fun initGifImage(scope: LifecycleCoroutineScope, binding: rv, source: pl.droidsonroids.gif.e_2) {
        // Runs in lifecycleScope, so it is cancelled once the fragment's lifecycle is destroyed.
        scope.launch {
            (binding.b as GifTextureView).setInputSource(source)
        }

    }
}
