package harness

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.exifinterface.media.ExifInterface
import com.android.vending.billing.InAppBillingService
import com.yalantis.ucrop.UCropActivity
import mediastore.MediaRequestActivity
import mediastore.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboIntentSender
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/**
 * Starts the program as a user does, under Robolectric: the media-store stand-in serves a folder of photos,
 * the media permissions are granted, and activities are started from the intents the program sends.
 */
object AppHarness {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Serves [folder] as the device's media store, with its request screen, and grants the media permissions. */
    fun serve(folder: File) {
        MediaStoreProvider.root = folder
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, MediaRequestActivity::class.java))
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )
        googlePlay()
    }

    /** Puts Google Play's billing stand-in on the device, where the Play Billing client binds it. */
    fun googlePlay(): InAppBillingService {
        val service = InAppBillingService(app)
        val component = ComponentName(InAppBillingService.PACKAGE, InAppBillingService::class.java.name)
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(InAppBillingService.BIND))
        shadowOf(app).setComponentNameAndServiceForBindService(component, service)
        return service
    }

    /** Writes [count] small JPEG photos, a day apart and newest last, into [folder]/DCIM/Camera. */
    fun photos(folder: File, count: Int, colors: IntArray = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)): List<File> {
        val dir = File(folder, "DCIM/Camera").apply { mkdirs() }
        val day = 24L * 3600 * 1000
        val start = 1_700_000_000_000L
        return (0 until count).map { i ->
            val file = File(dir, "IMG_%03d.jpg".format(i))
            val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(colors[i % colors.size]) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val taken = start + i * day
            ExifInterface(file.absolutePath).apply {
                setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(taken))
                saveAttributes()
            }
            file.setLastModified(taken)
            file
        }
    }

    /** Creates, starts and resumes the activity of [intent] (or of [type]). */
    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { idle() }

    /** The next activity the program asked to start from [activity], started; null when it asked none. */
    fun next(activity: Activity): ActivityController<out Activity>? {
        val intent = shadowOf(activity).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(type, intent)
    }

    /**
     * Answers as the user the media store's request that [activity] started for a result: the request's
     * screen opens from its PendingIntent, Allow or Deny is tapped, and the answer goes back to [activity].
     */
    fun answerMediaRequest(activity: ComponentActivity, allow: Boolean) {
        await { shadowOf(activity).lastIntentSenderRequest != null }
        val request = shadowOf(activity).lastIntentSenderRequest!!
        val pending = (request.intentSender as RoboIntentSender).pendingIntent
        val screen = launch(MediaRequestActivity::class.java, shadowOf(pending).savedIntent).get()
        (if (allow) screen.allow else screen.deny).performClick()
        activity.activityResultRegistry.dispatchResult(request.requestCode, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
    }

    /**
     * Answers as the user the crop screen (uCrop's) that [activity] started for a result: the screen opens from the
     * request and loads the photo, [use] acts on it, then its done button (or Back) is pressed and, the crop
     * written, the answer goes back to [activity].
     */
    fun answerCrop(activity: Activity, done: Boolean, use: (UCropActivity) -> Unit = {}) {
        val request = shadowOf(activity).nextStartedActivityForResult
        val screen = launch(UCropActivity::class.java, request.intent).get()
        val photo = screen.findViewById<View>(com.yalantis.ucrop.R.id.ucrop)
        await { photo.alpha == 1f }
        use(screen)
        if (done) {
            fun walk(v: View): View? = if (v is ActionMenuItemView && v.itemData.itemId == com.yalantis.ucrop.R.id.menu_crop) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
            walk(screen.findViewById(com.yalantis.ucrop.R.id.toolbar))!!.performClick()
        } else {
            screen.onBackPressedDispatcher.onBackPressed()
        }
        await { screen.isFinishing }
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
    }

    /** Runs the main looper and waits for background work (coroutines on IO) until nothing is left. */
    fun idle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits up to [millis] for [done], running the main looper meanwhile. */
    fun await(millis: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(25)
        }
        return done()
    }

    /** The texts shown on the screen of [activity], in view order. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && !view.text.isNullOrBlank()) out.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Draws the screen of [activity] into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The first pass starts the pictures' cross-fades; the second, a moment later, shows them as they end.
        root.draw(Canvas(bitmap))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        bitmap.eraseColor(Color.TRANSPARENT)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The views of [activity] with the given id that are shown. */
    fun <V : View> view(activity: Activity, id: Int): V = activity.findViewById(id)
}
