/*
 * Drives the search screen under Robolectric against three photos indexed into an in-memory Room
 * database before each test, and checks what typing, the search key and an empty box show. Setup
 * runs the media-store sync and then the EXIF pass, so names, labels and addresses can be
 * searched. Teardown closes the database and clears MediaStoreProvider.root, so no test sees
 * another's rows or files. The type helper sets the query, advances the main looper past the
 * typing pause and returns the sorted names of the shown photos, which each test compares with
 * what the query should find.
 */
package com.norteto.gallery.photo.activity

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.room.Room
import app.album.PreviewAlbum
import app.gallery.PanoramaAdapter
import app.label.LabelData
import app.media.ContextUtils
import app.media.task.LoadCoroutine
import com.norteto.gallery.photo.database.AppDatabase
import harness.AppHarness
import harness.AppHarness.app
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import processing.AdManager
import search.RecentSearchEntity
import kotlin.jvm.internal.Ref

/** The search screen finds photos by name, label and address, and albums; it keeps recent searches. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val storage = TemporaryFolder()

    @Before
    fun index() = runBlocking {
        // The database is a static instance. Replacing it with an in-memory one gives each test
        // its own rows, and close() must set it back to null.
        AppDatabase.instance = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        // The tests rely on the three photos being named IMG_000.jpg, IMG_001.jpg and IMG_002.jpg.
        AppHarness.photos(storage.root, 3)
        AppHarness.serve(storage.root)
        // What the main screen does at start: the media-store sync, then the EXIF work.
        LoadCoroutine().scanGallery({ Unit }, Ref.BooleanRef(), app, false)
        // The rows handed to the EXIF work are read back through the memory DAO, so the sync on
        // the line above must have finished first.
        AdManager(9).processExif(app, ContextUtils.getMemoryDao(app).deleteAll())
    }

    @After
    fun close() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        MediaStoreProvider.root = null
    }

    /**
     * Looks up a photo's media-store id by its file name. single throws if no row, or more than
     * one row, has that name, so a mistyped name fails the test at once.
     */
    private fun id(name: String) = runBlocking { ContextUtils.getMemoryDao(app).deleteAll().single { it.name == name }.mediaStoreId }

    /**
     * A hidden result layout counts as no results, even if the adapter still holds rows from an
     * earlier query. Names are sorted so the comparisons ignore display order.
     */
    private fun photosShown(activity: ActivitySearch): List<String> =
        if (!activity.binding.layoutSearchResult.isShown) emptyList()
        else (activity.viewSearchPhoto.photoAdapterLazy.value as PanoramaAdapter).photos.map { it.name }.sorted()

    private fun albumsShown(activity: ActivitySearch): List<String?> =
        (activity.viewSearchAlbum.adapter as app.gallery.MixedAdapter).data.let { it as List<*> }.map { (it as PreviewAlbum).album.name }

    private fun type(activity: ActivitySearch, text: String): List<String> {
        activity.binding.edtSearch.setText(text)
        // The screen waits for typing to pause (300 ms on the main looper's clock) before it searches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // The extra idle lets the query's results reach the list before photosShown reads it.
        AppHarness.idle(800)
        return photosShown(activity)
    }

    @Test
    fun typingFindsPhotosAndAlbumsAndTheSearchIsKeptUntilCleared() {
        var activity = AppHarness.launch(ActivitySearch::class.java).get()
        // The lower-case "img_001" finds IMG_001.jpg, so name matching ignores case.
        assertEquals(listOf("IMG_001.jpg"), type(activity, "img_001"))
        activity.binding.edtSearch.setText("camera")
        // The search key, unlike plain typing, stores "camera" as a recent search. The relaunch
        // below expects it as the only history entry; the typed "img_001" is not there.
        activity.binding.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(AppHarness.await { albumsShown(activity) == listOf("Camera") })

        // Opened again, the empty box shows the recent search; Clear empties it for good.
        activity = AppHarness.launch(ActivitySearch::class.java).get()
        assertTrue(AppHarness.await { activity.binding.layoutRecent.visibility == View.VISIBLE })
        // On this screen albumAdapter holds the recent-search rows, not albums.
        assertEquals(listOf("camera"), (activity.albumAdapter.data as List<*>).map { (it as RecentSearchEntity).searchStr })
        assertEquals(View.GONE, activity.binding.layoutSearchResult.visibility)
        activity.binding.tvClear.performClick()
        assertTrue(AppHarness.await { activity.binding.layoutRecent.visibility == View.GONE })
        // A third launch shows that Clear removed the history from storage and not just from the
        // view.
        activity = AppHarness.launch(ActivitySearch::class.java).get()
        assertEquals(View.GONE, activity.binding.layoutRecent.visibility)
        assertTrue((activity.albumAdapter.data as List<*>).isEmpty())
    }

    @Test
    fun labelsOfEnoughConfidenceAndAddressesAreFoundWithOrWithoutAccents() {
        runBlocking {
            // Only the label with confidence 0.9 should be found. The "dog" label, at 0.5, must
            // not match, as the dog query below checks.
            ContextUtils.getLabelDao(app).insertAll(listOf(LabelData(0, id("IMG_000.jpg"), "cafe", 0.9f), LabelData(0, id("IMG_001.jpg"), "dog", 0.5f)))
            val exif = ContextUtils.getExifDao(app).getExifDataFromDatabase(id("IMG_002.jpg"))!!.copy(address = "Hà Nội")
            // The search string is built from the address before the row is inserted. The two
            // queries below expect it to match both "ha noi" and "Hà Nội".
            exif.buildSearchString("Hà Nội")
            ContextUtils.getExifDao(app).insert(exif)
        }
        val activity = AppHarness.launch(ActivitySearch::class.java).get()
        // "Café" with an accent finds the label "cafe", and "ha noi" without accents finds "Hà
        // Nội", so accents are ignored in both directions.
        assertEquals(listOf("IMG_000.jpg"), type(activity, "Café"))
        assertEquals(emptyList<String>(), type(activity, "dog"))
        assertEquals(listOf("IMG_002.jpg"), type(activity, "ha noi"))
        assertEquals(listOf("IMG_002.jpg"), type(activity, "Hà Nội"))
    }

    @Test
    fun anEmptyQueryHidesTheResultsAndShowsTheHistory() {
        runBlocking { ContextUtils.getHistoryDao(app).insert(RecentSearchEntity(1L, "img", "IMG", "/x.jpg")) }
        val activity = AppHarness.launch(ActivitySearch::class.java).get()
        // "IMG" matches all three photo names.
        assertEquals(3, type(activity, "IMG").size)
        // A query that finds nothing shows no result page.
        assertEquals(emptyList<String>(), type(activity, "zzz"))
        assertEquals(View.GONE, activity.binding.layoutSearchResult.visibility)
        // A query with results comes first, so the empty box below is seen to hide a result page
        // that was visible.
        type(activity, "IMG")
        // The empty query gives an empty list because photosShown reports nothing while the result
        // layout is hidden.
        assertEquals(emptyList<String>(), type(activity, ""))
        assertEquals(View.VISIBLE, activity.binding.layoutRecent.visibility)
    }
}
