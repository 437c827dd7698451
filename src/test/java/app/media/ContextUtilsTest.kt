/*
 * Checks ContextUtils against a Robolectric application: settings defaults and saving, how the
 * list screen is started, file URIs through the app's provider, and count, duration and MIME
 * texts.
 */
package app.media

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContextUtilsTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun settingsHaveTheirDefaultsAndKeepWhatIsSaved() {
        val prefs = ContextUtils.getImageLoader(context)
        assertEquals(8, prefs.getShortPhoto())
        assertTrue(prefs.loadFilters().isEmpty())
        // The entry "x" is not a number and loadFilters skips it, so the set reads back as {1, 4}.
        prefs.prefs.edit().putInt("short_photo", 2).putStringSet("filter_photo", setOf("1", "4", "x")).apply()
        prefs.saveThemeApp(2)
        // getConfig reads the same stored settings as getImageLoader: the values written through
        // one come back through the other.
        val again = ContextUtils.getConfig(context)
        assertEquals(2, again.getShortPhoto())
        assertEquals(setOf(1, 4), again.loadFilters())
        // saveThemeApp writes theme_app into the "Prefs" file.
        assertEquals(2, context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getInt("theme_app", 0))
    }

    @Test
    fun theListScreenGetsItsIdsTitleAndType() {
        ContextUtils.openListActivity(5, context, "May 2024", listOf(3L, 1L))
        val intent = shadowOf(context).nextStartedActivity
        assertEquals("com.norteto.gallery.photo.activity.show.ActivityShowList", intent.component?.className)
        assertEquals("May 2024", intent.getStringExtra("data_title"))
        assertEquals(5, intent.getIntExtra("data_intent", 0))
        // The ids are handed over through SharedData.mediaIds, in the order given.
        assertEquals(listOf(3L, 1L), SharedData.mediaIds)
    }

    @Test
    fun filesAreSharedThroughTheAppsProvider() {
        val file = File(context.filesDir, "a.jpg").apply { writeBytes(ByteArray(4)) }
        val uri = ContextUtils.getFileUri(context, file.absolutePath)
        assertEquals("content", uri.scheme)
        assertEquals("com.norteto.gallery.photo.provider", uri.authority)
    }

    @Test
    fun textsAndFormats() {
        assertEquals("1 item", ContextUtils.getItemCountText(context, 1))
        assertEquals("3 items", ContextUtils.getItemCountText(context, 3))
        assertEquals("2 selected", ContextUtils.getSelectedCountText(context, 2))
        // format takes seconds: 75 s is 1:15, and hours show only once there is one, 3661 s being
        // 1:01:01.
        assertEquals("1:15", SizeFormatter.format(75))
        assertEquals("1:01:01", SizeFormatter.format(3661))
        assertEquals("image/*", MimeTypeUtils.getMimeType(listOf("/a/b.jpg", "/a/c.png")))
    }
}
