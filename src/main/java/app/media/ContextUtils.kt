/*
 * Gathers the app-wide static helpers that other code calls with just a Context. Each DAO getter
 * fetches AppDatabase.getDatabase and returns one of its DAOs, and each settings getter returns
 * PrefsHelper.get. The screen openers store ids in SharedData.mediaIds before building an intent
 * by class name. Every start goes through startActivitySafely, which turns a failure into a toast
 * via showToastSafely, so no opener throws on a missing screen. The rest read media-store rows,
 * share files through the file provider, decode wallpapers on a worker thread, load thumbnails
 * with Glide and schedule the daily memories work.
 */
package app.media

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.database.dao.AlbumDao
import app.database.dao.AlbumMediumCrossRefDao
import app.database.dao.ExifDao
import app.database.dao.FavoritesDao
import app.database.dao.LabelDao
import app.database.dao.MediaDao
import app.database.dao.MediaDelDao
import app.database.dao.RecentSearchDao
import app.media.model.Medium
import app.media.task.Extensions
import app.tasks.PrefsHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.database.AppDatabase
import java.io.File
import java.util.concurrent.TimeUnit

/** App-wide helpers on a Context: database access, settings, screens, toasts and images. */
object ContextUtils {
    // Screens and workers are named by class name, as the manifest names them.
    private const val SHOW_LIST = "com.norteto.gallery.photo.activity.show.ActivityShowList"
    /**
     * These names are resolved only when an intent starts, so a renamed class makes
     * startActivitySafely show the no-app toast instead of failing at compile time.
     */
    private const val PHOTO_VIEWER = "com.norteto.gallery.photo.activity.show.PhotoActivity"
    private const val VIDEO_VIEWER = "com.norteto.gallery.photo.activity.show.VideoActivity"
    private const val MEMORIES_WORKER = "com.norteto.gallery.photo.work.MemoriesWorkerPeriodic"

    /* Database: each DAO of the app database. */

    @JvmStatic
    fun getMemoryDao(context: Context): MediaDao = AppDatabase.getDatabase(context).folderDao()

    @JvmStatic
    fun repository(context: Context): MediaDao = getMemoryDao(context)

    @JvmStatic
    fun getMediaDao(context: Context): AlbumMediumCrossRefDao = AppDatabase.getDatabase(context).cacheDao()

    @JvmStatic
    fun getAlbumDao(context: Context): AlbumDao = AppDatabase.getDatabase(context).tagDao()

    @JvmStatic
    fun getTagDao(context: Context): MediaDelDao = AppDatabase.getDatabase(context).historyDao()

    @JvmStatic
    fun getSettingsDao(context: Context): FavoritesDao = AppDatabase.getDatabase(context).favoriteDao()

    @JvmStatic
    fun getCacheDao(context: Context): ExifDao = AppDatabase.getDatabase(context).settingsDao()

    /**
     * The same DAO that getCacheDao returns.
     */
    @JvmStatic
    fun getExifDao(context: Context): ExifDao = getCacheDao(context)

    @JvmStatic
    fun getRecordDao(context: Context): LabelDao = AppDatabase.getDatabase(context).photoDao()

    /**
     * The same DAO that getRecordDao returns.
     */
    @JvmStatic
    fun getLabelDao(context: Context): LabelDao = getRecordDao(context)

    @JvmStatic
    fun getHistoryDao(context: Context): RecentSearchDao = AppDatabase.getDatabase(context).recentSearchDao()

    /* Settings. */

    @JvmStatic
    fun getImageLoader(context: Context): PrefsHelper = PrefsHelper.get(context)

    @JvmStatic
    fun getInstance(context: Context): PrefsHelper = PrefsHelper.get(context)

    @JvmStatic
    fun settings(context: Context): PrefsHelper = PrefsHelper.get(context)

    @JvmStatic
    fun getConfig(context: Context): PrefsHelper = PrefsHelper.get(context)

    /* Screens. */

    // A missing target app gives a toast instead of a crash.
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent) {
        try {
            // A start from a non-Activity context, such as the application or a service, needs a
            // new task, or Android refuses it.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToastResource(context, R.string.no_app_found)
        } catch (e: Exception) {
            // Any other failure shows its message, and a null message shows as the text "null".
            showToastSafely(context, e.message.toString())
        }
    }

    @JvmStatic
    fun launchActivity(context: Context, intent: Intent) = startActivitySafely(context, intent)

    @JvmStatic
    fun openActivity(context: Context, intent: Intent) = startActivitySafely(context, intent)

    @JvmStatic
    fun launchIntentSafely(context: Context, launcher: ActivityResultLauncher<Intent>?, intent: Intent) {
        // Without a launcher no result can come back, so the intent is started plainly.
        if (launcher == null) {
            startActivitySafely(context, intent)
            return
        }
        // Only a missing target app is caught here; any other exception from launch reaches the
        // caller.
        try {
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            showToastResource(context, R.string.no_app_found)
        }
    }

    // The viewer pages through ids, starting at mediaId.
    @JvmStatic
    fun openShowActivity(context: Context, ids: List<Long>, mediaId: Long) {
        // The viewer reads its ids from SharedData, so they are set before the start; a later open
        // replaces them for every screen that reads them.
        SharedData.mediaIds = ids
        val intent = Intent().setClassName(context, PHOTO_VIEWER)
            .putExtra("is_from_gallery", true)
            .putExtra("data_intent", mediaId)
        startActivitySafely(context, intent)
    }

    @JvmStatic
    fun openViewer(context: Context, ids: List<Long>, mediaId: Long) = openShowActivity(context, ids, mediaId)

    // Views one file by its uri (or its path when the uri is null) in the photo or video viewer.
    @JvmStatic
    fun openMedium(context: Context, uri: Uri?, path: String) {
        // The viewer is picked by extension: "clip.mp4" opens VIDEO_VIEWER, and any other path,
        // even one with an unknown extension, opens PHOTO_VIEWER. The data is the given uri, then
        // the media-store row, then a plain file uri.
        val intent = Intent().setClassName(context, if (Extensions.isVideo(path)) VIDEO_VIEWER else PHOTO_VIEWER)
            .setAction(Intent.ACTION_VIEW)
            .setDataAndType(uri ?: mediaStoreUri(context, path) ?: Uri.fromFile(File(path)), Extensions.getMimeType(path))
        startActivitySafely(context, intent)
    }

    // The media-store row of path (the viewer reads its medium from there); null when it is not indexed.
    private fun mediaStoreUri(context: Context, path: String): Uri? {
        // Every row of the external files table is read and compared, since the path is matched in
        // code rather than in a selection.
        val files = android.provider.MediaStore.Files.getContentUri("external")
        var found: Uri? = null
        queryRows(context, files, arrayOf("_id", "_data")) { row ->
            val cursor = row as Cursor
            // Columns 0 and 1 follow the projection order, _id then _data. Only the first matching
            // row is kept.
            if (found == null && cursor.getString(1) == path) found = android.content.ContentUris.withAppendedId(files, cursor.getLong(0))
        }
        // Stays null as well when queryRows meets a SecurityException, so openMedium falls back to
        // the file uri.
        return found
    }

    // The list screen shows ids under title; dataType picks its header icon.
    @JvmStatic
    fun openListActivity(dataType: Int, context: Context, title: String?, ids: List<Long>) {
        // Set before the start for the same reason as in openShowActivity.
        SharedData.mediaIds = ids
        val intent = Intent().setClassName(context, SHOW_LIST)
            .putExtra("data_title", title)
            .putExtra("data_intent", dataType)
        startActivitySafely(context, intent)
    }

    /* Toasts. */

    @JvmStatic
    fun showToastResource(context: Context, resId: Int) = showToastSafely(context, context.getString(resId))

    @JvmStatic
    fun showToast(context: Context, message: String) = showToastSafely(context, message)

    // Toasts need the main thread, so a call from another thread is posted there.
    @JvmStatic
    fun showToastSafely(context: Context, message: String) {
        val show = Runnable { Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show() }
        // On the main thread the toast shows at once; from any other thread it is posted and shows
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }

    /* Texts. */

    @JvmStatic
    fun getItemCountText(context: Context, count: Int): String =
        context.resources.getQuantityString(R.plurals.item_count, count, count)

    @JvmStatic
    fun getSelectedCountText(context: Context, count: Int): String = context.getString(R.string.selected_count, count)

    @JvmStatic
    fun getSelectionTitle(context: Context, count: Int): String = getSelectedCountText(context, count)

    @JvmStatic
    fun formatSelectedCount(context: Context, count: Int): String = getSelectedCountText(context, count)

    /* Permissions: the app's permission codes. */

    @JvmStatic
    fun getPermissionName(context: Context, code: Int): String = when (code) {
        // Any other code gives an empty string.
        1 -> Manifest.permission.READ_EXTERNAL_STORAGE
        2 -> Manifest.permission.WRITE_EXTERNAL_STORAGE
        18 -> Manifest.permission.READ_MEDIA_IMAGES
        19 -> Manifest.permission.READ_MEDIA_VIDEO
        else -> ""
    }

    /* Files. */

    // A content uri from the app's file provider, which other apps may be granted.
    @JvmStatic
    fun getFileUri(context: Context, path: String): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))

    /**
     * The resolver's type comes first; the extension decides only when the resolver has none.
     */
    @JvmStatic
    fun getFileExtension(context: Context, path: String, uri: Uri): String =
        context.contentResolver.getType(uri) ?: Extensions.getMimeType(path)

    @JvmStatic
    fun copyFileToClipboard(context: Context, path: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip's label is the file's name. getUriForFile throws IllegalArgumentException for a
        // path outside the provider's configured folders, and that is not caught here.
        clipboard.setPrimaryClip(ClipData.newUri(context.contentResolver, File(path).name, getFileUri(context, path)))
        showToastResource(context, R.string.copied_to_clipboard)
    }

    // Sets the picture as wallpaper, decoded at no more than about the screen's size.
    @JvmStatic
    fun loadDownscaledImage(context: Context, path: String) {
        // Decoding and setBitmap block, so they run on a new thread. The toasts still reach the
        // main thread through showToastSafely.
        Thread {
            try {
                val metrics = context.resources.displayMetrics
                // Reads only the width and height without allocating pixels.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(path, bounds)
                // Doubles while a further halving still leaves both sides at least the screen's
                // size. For a 4320x9600 picture on a 1080x2400 screen, 1 becomes 2 and then 4,
                // because 4320/4 = 1080 and 9600/4 = 2400; 8 would give 540 wide, so the sample
                // stays 4.
                var sample = 1
                while (bounds.outWidth / (sample * 2) >= metrics.widthPixels &&
                    bounds.outHeight / (sample * 2) >= metrics.heightPixels) sample *= 2
                val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
                // When the file can't be decoded, outWidth is -1, the loop leaves the sample at 1,
                // and this decode returns null.
                if (bitmap == null) {
                    showToastResource(context, R.string.error)
                } else {
                    WallpaperManager.getInstance(context).setBitmap(bitmap)
                    showToastResource(context, R.string.wallpaper_set)
                }
            } catch (e: Exception) {
                showToastSafely(context, e.message.toString())
            }
        }.start()
    }

    // Each row of the query, in order; nothing when the query fails or gives no cursor.
    @JvmStatic
    fun queryRows(context: Context, uri: Uri, projection: Array<String>, rowCallback: (Any?) -> Any?) {
        try {
            // use closes the cursor even when the callback throws. The callback gets the cursor
            // itself, placed on the current row, so it must read that row before returning.
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor: Cursor ->
                while (cursor.moveToNext()) rowCallback(cursor)
            }
        } catch (e: SecurityException) {
        }
    }

    /* Images. */

    // Glide keyed by the medium's path, date and size; radius > 0 rounds the corners.
    @JvmStatic
    fun loadMediumImage(context: Context, medium: Medium, image: ImageView, radius: Int, centerCrop: Boolean, size: Int) {
        // The signature changes when the file's date or size changes, so an edited file is not
        // served from Glide's cache. override(size) requests a size by size target.
        val request = Glide.with(context)
            .load(medium.effectivePath())
            .signature(medium.cacheKey())
            .override(size)
        // The fit runs before RoundedCorners, so the corners are cut from the cropped or fitted
        // image.
        val fit = if (centerCrop) CenterCrop() else FitCenter()
        (if (radius > 0) request.transform(fit, RoundedCorners(radius)) else request.transform(fit)).into(image)
    }

    @JvmStatic
    fun loadThumbnail(context: Context, medium: Medium, image: ImageView, radius: Int, centerCrop: Boolean, size: Int) =
        loadMediumImage(context, medium, image, radius, centerCrop, size)

    /* Work. */

    // The memories work runs once a day; scheduling again keeps the existing schedule.
    @JvmStatic
    fun scheduleDailyMemories(context: Context) {
        // The worker class is looked up by name at run time; a missing class throws
        // ClassNotFoundException out of this method.
        @Suppress("UNCHECKED_CAST")
        val worker = Class.forName(MEMORIES_WORKER) as Class<out ListenableWorker>
        val request = PeriodicWorkRequest.Builder(worker, 1, TimeUnit.DAYS).build()
        // The unique name with KEEP means repeated calls, for example on each app start, leave the
        // running schedule and its period unchanged.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork("DailyMemoriesWork", ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
