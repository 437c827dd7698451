/*
 * Shared base for the gallery's activities. Before the framework creates the window, it applies
 * the saved night mode and the system-bar icon appearance, then makes the window draw edge to edge
 * and registers an intent-sender result launcher. requestPermission and requestMediaPermissions
 * both use request code 1 and store a single callback in permissionCallback, which
 * onRequestPermissionsResult invokes and onDestroy clears. Subclasses also get helpers for inset
 * padding, for media import in lifecycleScope, and for enqueuing the EXIF and label background
 * workers.
 */
package com.norteto.gallery.photo

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.core.app.ActivityCompat
import app.ads.ActionLambda
import androidx.core.content.ContextCompat
import app.dispatch.ResultHandler
import app.edge.EdgeToEdgeHelper
import app.insets.InsetsListener
import app.media.ContextUtils
import app.media.model.Medium
import app.media.task.LoadCoroutine
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.norteto.gallery.photo.work.ExifWorker
import com.norteto.gallery.photo.work.LabelWorker
import kotlinx.coroutines.launch

open class BaseActivity : LocalizationActivity() {
    /**
     * Only one pending callback exists at a time. It is not cleared after it runs, so it stays
     * until the next request replaces it or onDestroy nulls it.
     */
    var permissionCallback: ((isGranted: Boolean, isAllGranted: Boolean) -> Unit)? = null
    var pendingRequestCode = 0
    var activityResultLauncher: ActivityResultLauncher<*>? = null
    val pendingItems: ArrayList<Any> = ArrayList()

    public override fun onCreate(savedInstanceState: Bundle?) {
        val flags = ContextUtils.getImageLoader(this).prefs as SharedPreferences
        // Values map to AppCompat night modes: 0, which is the DEFAULT_MODE fallback, gives
        // MODE_NIGHT_NO, 1 gives MODE_NIGHT_YES, and any other value follows the system setting.
        val themeApp = flags.getInt("theme_app", DEFAULT_MODE)
        when (themeApp) {
            0 -> AppCompatDelegate.setDefaultNightMode(1)
            1 -> AppCompatDelegate.setDefaultNightMode(2)
            else -> AppCompatDelegate.setDefaultNightMode(-1)
        }
        // Xác định currentNightMode từ configuration
        val isLightTheme = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_NO

        // Cấu hình WindowInsetsController
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Dark status-bar icons are used only when the current configuration is not night.
        // Navigation-bar icons are set to the light appearance in both cases.
        windowInsetsController.setAppearanceLightStatusBars(isLightTheme)
        windowInsetsController.setAppearanceLightNavigationBars(true)

        super.onCreate(savedInstanceState)

        // Ensure window is drawn edge-to-edge with transparent system bars
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        // Transparent bars together with setDecorFitsSystemWindows(false) let content draw under
        // the bars, so views must add their own padding through paddingContent or
        // applyWindowInsets.
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            EdgeToEdgeHelper.setupWindow(window)
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The launcher is registered in onCreate because the Activity Result API requires
        // launchers to be registered before the activity reaches STARTED. onDestroy unregisters
        // it.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ResultHandler(8, this))
    }

    public override fun onDestroy() {
        activityResultLauncher?.unregister()
        super.onDestroy()
        permissionCallback = null
    }

    @Deprecated("Deprecated in Java")
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 is used by requestPermission and requestMediaPermissions
        if (requestCode == 1 && grantResults.isNotEmpty()) {
            permissionCallback?.invoke(grantResults[0] == PackageManager.PERMISSION_GRANTED,
                grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    fun paddingContent(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, InsetsListener(view, 1, this))
    }

    fun processMedia(
        arrMedium: Set<*>,
        includeHidden: Boolean
    ) {
        val onFinished = ActionLambda(this, 0, arrMedium)
        // The import runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            LoadCoroutine().importAndNotify({ onFinished.invoke(it) }, this@BaseActivity, arrMedium as Set<Medium>, includeHidden)
        }
    }

    fun requestPermission(code: Int, callback: (isGranted: Boolean, isAllGranted: Boolean) -> Unit) {
        // The callback is cleared first so one from an earlier request cannot fire for this one.
        // If the permission is already held, the callback runs synchronously with (true, true) and
        // no dialog appears.
        permissionCallback = null
        if (ContextCompat.checkSelfPermission(this, ContextUtils.getPermissionName(this, code)) == PackageManager.PERMISSION_GRANTED) {
            callback(true, true)
            return
        }
        permissionCallback = callback
        ActivityCompat.requestPermissions(this, arrayOf(ContextUtils.getPermissionName(this, code)), 1)
    }

    fun requestMediaPermissions(permissionIds: Collection<Number>, callback: (isGranted: Boolean, isAllGranted: Boolean) -> Unit) {
        // && binds tighter than ||, so either special access skips the per-permission checks:
        // media management on API 31+ or all-files access on API 30+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && MediaStore.canManageMedia(this) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            callback(true, true)
            return
        }

        permissionCallback = null

        if (permissionIds.isNotEmpty()) {
            for (code in permissionIds) {
                // On the first missing permission, the whole list is requested in one dialog,
                // including permissions already granted. For example, ids [a, b] with only b
                // missing asks for both, and the callback's first flag then reflects a.
                if (ContextCompat.checkSelfPermission(this, ContextUtils.getPermissionName(this, code.toInt())) != PackageManager.PERMISSION_GRANTED) {
                    permissionCallback = callback
                    val perms = permissionIds.map { ContextUtils.getPermissionName(this, it.toInt()) }.toTypedArray()
                    ActivityCompat.requestPermissions(this, perms, 1)
                    return
                }
            }
        }

        // This is reached when the list is empty or every permission is already granted.
        callback(true, true)
    }

    /**
     * The base version returns Unit without reading the list; subclasses override it.
     */
    open suspend fun processItems(arrMediumGlobal: List<Long>): Any? {
        // Override in subclasses
        return Unit
    }

    fun enqueueWorkers() {
        val readExifWork = OneTimeWorkRequest.Builder(ExifWorker::class.java).build()
        // With KEEP, if unique work with this name is still pending or running, the new request is
        // dropped. The EXIF and label works are independent and not ordered relative to each
        // other.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork("ReadExifWork", ExistingWorkPolicy.KEEP, readExifWork)

        val labelWork = OneTimeWorkRequest.Builder(LabelWorker::class.java).build()
        WorkManager.getInstance(applicationContext).enqueueUniqueWork("ReadLabelWork", ExistingWorkPolicy.KEEP, labelWork)
    }

    companion object {
        const val DEFAULT_MODE: Int = 0

        @JvmStatic
        fun applyWindowInsets(view: View) {
            // Static counterpart of paddingContent for callers without a BaseActivity. It passes 2
            // and null where paddingContent passes 1 and the activity.
            ViewCompat.setOnApplyWindowInsetsListener(view, InsetsListener(view, 2, null))
        }
    }
}
