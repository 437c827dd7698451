/*
 * Shows one image with zoom support, choosing a renderer by media type. onCreateView binds the
 * three required views by hand, and that binding must exist before any display method runs.
 * onViewCreated then resets both zoom containers, calls showMedium and attaches touch handling to
 * the container that matches the medium. showMedium sends GIFs to a GifTextureView inside a
 * ZoomLayout, SVGs through Glide, and APNG and animated WebP files to drawables. Every other file
 * goes through loadMediaInto.
 */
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
import bindings.ItemShowPhotoBinding
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.FileLoader
import com.github.penfeizhou.animation.webp.WebPDrawable
import app.media.ViewFinder
import utils.hideView
import app.media.loadMediaInto
import app.media.model.Medium
import utils.showView
import com.bumptech.glide.Glide
import com.norteto.gallery.photo.R
import com.otaliastudios.zoom.ZoomImageView
import com.otaliastudios.zoom.ZoomLayout
import kotlinx.coroutines.launch
import pl.droidsonroids.gif.GifTextureView
import pl.droidsonroids.gif.InputSource
import svg.SvgRequestHandler

/**
 * 图片预览Fragment
 */
class PhotoPageFragment : MediumFragment() {
    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemShowPhotoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.item_show_photo, container, false)
        // 记录当前查找的控件 ID，用于缺失时报错
        var missingId = R.id.gif_view
        val gifView = ViewFinder.findChildViewById<GifTextureView>(view, R.id.gif_view)
        if (gifView != null) {
            // The ID is advanced before each lookup, so if gif_view and ll_gif exist but
            // photo_view does not, the error names photo_view.
            missingId = R.id.ll_gif
            val llGif = ViewFinder.findChildViewById<ZoomLayout>(view, R.id.ll_gif)
            if (llGif != null) {
                missingId = R.id.photo_view
                val photoView = ViewFinder.findChildViewById<ZoomImageView>(view, R.id.photo_view)
                if (photoView != null) {
                    // The layout root must be a RelativeLayout; any other root type fails this
                    // cast with ClassCastException.
                    val root = view as RelativeLayout
                    binding = ItemShowPhotoBinding(root, gifView, llGif, photoView)
                    return root
                }
            }
        }
        // Reached only when a lookup returned null; the message gives the full resource name of
        // the first missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        gestureDetector = GestureDetector(context, MultiGestureListener(0, this))
        // 初始化视图
        val (zoomTarget, engine) = if (medium.medium.isGif()) {
            binding.llGif.let { it to it.engine }
        } else {
            binding.photoView.let { it to it.engine }
        }
        val llGif = binding.llGif
        val photoView = binding.photoView
        // 初始化缩放
        photoView.showView()
        llGif.hideView()
        val photoEngine = photoView.engine
        photoEngine.zoomTo(1.0f, false)
        val gifEngine = llGif.engine
        gifEngine.zoomTo(1.0f, false)
        // 显示媒体
        showMedium(medium.medium)

        // 缩放与手势控制
        zoomView = engine
        zoomTarget.setOnTouchListener(TouchListener(this, engine, zoomTarget, null, null))
    }

    /**
     * 显示普通图片
     */
    fun showImage(medium: Medium) {
        // Uses effectivePath rather than path, unlike the GIF and SVG branches of showMedium.
        val path = medium.effectivePath()
        when {
            path.endsWith(".webp", true) -> {
                val webPDrawable = WebPDrawable(FileLoader(path))
                // A zero intrinsic width is taken to mean the WebP drawable could not read a size,
                // so the file falls back to the usual loader.
                if (webPDrawable.intrinsicWidth == 0) {
                    // 普通方式加载图片
                    medium.loadMediaInto(binding.photoView, false)
                } else {
                    // 动画 WebP 直接显示
                    binding.photoView.setImageDrawable(webPDrawable)
                }

            }
            else -> medium.loadMediaInto(binding.photoView, false)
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
                    val source: InputSource = when {
                        path.run {
                            startsWith("content://") || startsWith("file://")
                        } -> {
                            val contentResolver = binding.root.context.contentResolver
                            InputSource.UriSource(contentResolver, Uri.parse(path))
                        }
                        else -> InputSource.FileSource(path)
                    }
                    // 显示 GIF
                    val gifView = binding.gifView
                    val llGif = binding.llGif
                    val photoView = binding.photoView
                    // 遮蔽 photoView
                    photoView.hideView()
                    llGif.showView()
                    val layoutParams = gifView.layoutParams
                    // The GIF view fills the screen width and the taller of screen height and root
                    // height; for example, a 1080x2340 screen with a 2400-pixel root gives
                    // 1080x2400.
                    layoutParams.width = gifView.resources.displayMetrics.widthPixels
                    layoutParams.height = gifView.resources.displayMetrics.heightPixels.coerceAtLeast(binding.root.height)
                    gifView.layoutParams = layoutParams
                    initGifImage(scope, binding, source)
                } catch (e: Exception) {
                    // Any exception or out-of-memory error while preparing the GIF falls back to
                    // showImage.
                    showImage(medium)
                } catch (e: OutOfMemoryError) {
                    showImage(medium)
                }
            }
            medium.isSvg() -> {
                // The SVG is loaded through Glide as a PictureDrawable, with SvgRequestHandler
                // attached as the request listener.
                Glide.with(binding.root.context)
                    .`as`(PictureDrawable::class.java)
                    .listener(SvgRequestHandler())
                    .load(path)
                    .into(binding.photoView)
            }
            // APNG is matched on the file name, ignoring case, but loaded from effectivePath.
            medium.name.endsWith(".apng", true) -> binding.photoView.setImageDrawable(
                APNGDrawable(FileLoader(medium.effectivePath()))
            )
            else -> showImage(medium)
        }
    }

    /**
     * 展示GIF图
     */
    private fun initGifImage(scope: LifecycleCoroutineScope, binding: ItemShowPhotoBinding, source: InputSource) {
        scope.launch {
            binding.gifView.setInputSource(source)
        }

    }
}
