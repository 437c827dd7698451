package com.norteto.gallery.photo.activity.map

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.exifinterface.media.ExifInterface
import app.album2.Album
import app.album2.AlbumMediumCrossRef
import app.map2.ClusterOverlay
import app.media.model.Medium
import app.media.ContextUtils
import app.media.SharedData
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.Walkthrough
import com.norteto.gallery.photo.activity.ActivitySplash
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import com.norteto.gallery.photo.database.AppDatabase
import harness.AppHarness
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.osmdroid.tileprovider.modules.NetworkAvailabliltyCheck
import org.osmdroid.views.MapView
import java.io.File

/** The map of the photos with GPS, opened from the Collections tab's map tile. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapTest {
    @get:Rule
    val storage = TemporaryFolder()

    @Before
    fun freshImageLoader() {
        // The image loader and the ids handed to the viewer (which these tests do not start) outlive each test's
        // application; the photo pins load anew, and the map shows every located photo, not a former test's ids.
        Glide.tearDown()
        SharedData.mediaIds = null
    }

    /** The maps opened; each stops its tile downloader at the end, as when its screen goes, before the host is back online. */
    private val maps = ArrayList<MapView>()

    @After
    fun close() {
        maps.forEach { it.onDetach() }
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /** Photos taken at [points] (latitude, longitude), the first run to the main screen, and their EXIF read. */
    private fun indexed(vararg points: Pair<Double, Double>): Pair<MainActivity, List<File>> {
        val files = AppHarness.photos(storage.root, points.size)
        files.zip(points).forEach { (file, p) -> ExifInterface(file.absolutePath).apply { setLatLong(p.first, p.second); saveAttributes() } }
        AppHarness.serve(storage.root)
        var activity: Activity = AppHarness.launch(ActivitySplash::class.java).get()
        while (activity !is MainActivity) activity = Walkthrough.advance(activity)!!
        val dao = ContextUtils.getMemoryDao(activity)
        assertTrue(AppHarness.await(30000) { runBlocking { dao.getLocatedMediaWithExif() }.size == points.size })
        return activity to files
    }

    /** The Collections tab's Map row opened (collapsed at first) and its tile, centred on the newest located photo, tapped. */
    private fun openMapTile(main: MainActivity, google: Boolean = false) {
        (ContextUtils.getImageLoader(main).prefs as SharedPreferences).edit().putBoolean("show_google_map", google).apply()
        main.findViewById<View>(R.id.ll_collect).performClick()
        AppHarness.idle(1000)
        main.collectionsView!!.mapItem.findViewById<View>(R.id.im_status).performClick()
        AppHarness.idle()
        val tile = main.collectionsView!!.mapSection
        assertTrue(AppHarness.await { tile.view.isShown })
        tile.view.findViewById<View>(R.id.v_click).performClick()
    }

    @Test
    fun osmMapShowsCountMarkersAndATapOpensTheirPhotos() {
        // Three photos a few metres apart and one 8 km north, in view but out of their cluster's reach.
        val (main, files) = indexed(21.0300 to 105.8500, 21.0301 to 105.8501, 21.0302 to 105.8502, 21.1000 to 105.8500)
        openMapTile(main)
        val osm = AppHarness.next(main)!!.get() as ActivityMapOsm
        val map = osm.findViewById<MapView>(R.id.map).also { maps.add(it) }
        val overlay = map.overlays.filterIsInstance<ClusterOverlay>().single()
        assertTrue(AppHarness.await { overlay.items.size == 4 })
        // The tile downloader finds the host offline and reaches no tile server.
        assertFalse(NetworkAvailabliltyCheck(osm).networkAvailable)
        // The screen drawn, as the device draws it, clusters the markers.
        AppHarness.idle()
        AppHarness.screenshot(osm, File("target/map-osm.png"))
        assertEquals(listOf(1, 3), overlay.clusters.map { it.size }.sorted())
        val group = overlay.clusters.single { it.size > 1 }

        // The tap hits what the last draw placed on the screen: the map is centred on the photos, the group is drawn.
        assertTrue(group.marker.isDisplayed)
        val at = map.projection.toPixels(group.marker.position, null)
        val now = SystemClock.uptimeMillis()
        assertTrue(overlay.onSingleTapConfirmed(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), 0), map))
        val viewer = shadowOf(osm).nextStartedActivity
        assertEquals("com.norteto.gallery.photo.activity.show.PhotoActivity", viewer.component!!.className)
        val ids = files.take(3).map { MediaStoreProvider.idOf(it) }
        assertEquals(ids.toSet(), SharedData.mediaIds!!.toSet())
        assertTrue(viewer.getLongExtra("data_intent", -1) in ids)
    }

    @Test
    fun googleMapIsChosenBySettingAndWaitsForPlayServices() {
        val (main, _) = indexed(21.03 to 105.85)
        openMapTile(main, google = true)
        val screen = AppHarness.next(main)!!.get() as ActivityMap
        AppHarness.idle()
        // Play services is missing here: the maps library says so in place of the map, which never gets ready.
        assertTrue(AppHarness.texts(screen).any { it.contains("without Google Play services") })
        screen.binding.imBack.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anAlbumsMapShowsOnlyThatAlbumsPhotos() {
        val (main, files) = indexed(21.0300 to 105.8500, 21.0301 to 105.8501, 21.0302 to 105.8502)
        val ids = files.map { MediaStoreProvider.idOf(it) }
        val album = runBlocking {
            val dao = ContextUtils.getMediaDao(main)
            dao.insertAlbum(Album("Trip", null, null, createdTime = 1000, modifiedTime = 1000, preview = ids[0]))
                .also { dao.insertCrossRefs(ids.take(2).map { id -> AlbumMediumCrossRef(it, id) }) }
        }
        val screen = AppHarness.launch(ActivityShowAlbum::class.java, Intent(AppHarness.app, ActivityShowAlbum::class.java).putExtra("data_intent", album)).get()
        assertTrue(AppHarness.await { screen.albumData != null })
        screen.findViewById<View>(R.id.im_more).performClick()
        AppHarness.idle()
        screen.findViewById<View>(R.id.v_show_map).performClick()
        AppHarness.idle()
        val controller = AppHarness.next(screen)!!
        val overlay = controller.get().findViewById<MapView>(R.id.map).also { maps.add(it) }.overlays.filterIsInstance<ClusterOverlay>().single()
        assertTrue(AppHarness.await { overlay.items.isNotEmpty() })
        assertEquals(ids.take(2).toSet(), overlay.items.map { (it.relatedObject as Medium).mediaStoreId }.toSet())
        // Made again after a configuration change, the map still shows the album's photos alone.
        val again = controller.recreate().get().findViewById<MapView>(R.id.map).also { maps.add(it) }.overlays.filterIsInstance<ClusterOverlay>().single()
        assertTrue(AppHarness.await { again.items.isNotEmpty() })
        assertEquals(ids.take(2).toSet(), again.items.map { (it.relatedObject as Medium).mediaStoreId }.toSet())
    }
}
