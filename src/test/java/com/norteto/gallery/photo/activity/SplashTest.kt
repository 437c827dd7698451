/*
 * Checks where the launcher screen goes. With media access allowed, it opens the language screen
 * on the first start and the main screen on later starts. With access not yet allowed, it asks for
 * the image and video permissions. notYetAllowed must run before the launch so the splash sees the
 * errored app-op modes and makes the request. The tests then call onRequestPermissionsResult by
 * hand, with the request code and permissions the shadow recorded. A full denial finishes the
 * splash and starts nothing, while images alone are enough to go on.
 */
package com.norteto.gallery.photo.activity

import android.Manifest
import android.app.AppOpsManager
import android.content.pm.PackageManager
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** The launcher asks for the media permission, then opens the language screen once, else the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule
    val storage = TemporaryFolder()

    /**
     * The order matters: the grant arrays passed back are matched to these permissions by index,
     * with images first.
     */
    private val media = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    /** Media not yet allowed: no manage-media or all-files access either (the host allows every app op unless told). */
    private fun notYetAllowed() {
        ShadowEnvironment.addExternalDir(storage.newFolder("sdcard").path)
        val ops = shadowOf(AppHarness.app.getSystemService(AppOpsManager::class.java))
        // Both uids are covered in case the application's uid and the process uid differ under the
        // test host. The set holds one entry when they are equal.
        for (uid in setOf(AppHarness.app.applicationInfo.uid, android.os.Process.myUid())) {
            shadowOf(AppHarness.app.packageManager).setPackagesForUid(uid, AppHarness.app.packageName)
            for (op in listOf("android:manage_media", "android:manage_external_storage"))
                // MODE_ERRORED turns off the manage-media and all-files routes, so the runtime
                // permissions are the only way left.
                ops.setMode(op, uid, AppHarness.app.packageName, AppOpsManager.MODE_ERRORED)
        }
    }

    @Test
    fun firstStartOpensTheLanguageScreenAndLaterStartsTheMainScreen() {
        AppHarness.serve(storage.root)
        val first = AppHarness.launch(ActivitySplash::class.java).get()
        assertEquals(LanguageActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        // The splash finishes once it has handed over to the language screen.
        assertTrue(first.isFinishing)

        // The second launch, in the same test, finds the first start already recorded and goes
        // straight to the main screen.
        val later = AppHarness.launch(ActivitySplash::class.java).get()
        assertEquals(MainActivity::class.java.name, shadowOf(later).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusedMediaPermissionClosesTheSplashAndOpensNothing() {
        notYetAllowed()
        val splash = AppHarness.launch(ActivitySplash::class.java).get()
        val asked = shadowOf(splash).lastRequestedPermission
        assertEquals(media.toList(), asked.requestedPermissions.toList())
        // The permission request itself shows up as a started activity carrying the system's
        // request action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).nextStartedActivity.action)

        // Both permissions are denied, so the splash must finish and start nothing.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        AppHarness.idle()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun photosOnlyGrantedGoesOnButIsNotAllGranted() {
        notYetAllowed()
        val splash = AppHarness.launch(ActivitySplash::class.java).get()
        val asked = shadowOf(splash).lastRequestedPermission
        // Images are granted and videos denied. This is enough for the splash to go on, and it
        // sets noRationale.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        AppHarness.idle()
        assertTrue(splash.noRationale)
        assertEquals(LanguageActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
