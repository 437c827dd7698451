/*
 * Tests the hidden and recently deleted lists, the main screen's delete and hide flows, and the
 * daily purge, all under Robolectric. Photos are written by AppHarness.photos under a temporary
 * root that AppHarness.serve exposes as the media store. The main screen's flows go through the
 * platform's media request, which answerMediaRequest allows or refuses. For the list screens,
 * binned() seeds entries directly through ImportCoroutine and the history DAO, with a backdated
 * delete time, so those tests skip the main screen. rows() reads the entries back for the
 * assertions. close() shuts the shared database and clears its instance after each test, so the
 * next test opens a new one.
 */
package com.norteto.gallery.photo.activity.show

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.database.dao.QueryAllTask
import app.media.model.Medium
import app.media.model.MediumDeletion
import app.media.task.ImportCoroutine
import com.norteto.gallery.photo.activity.MainActivity
import app.tasks.CoroutineUtils
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.database.AppDatabase
import com.norteto.gallery.photo.work.MemoriesWorkerPeriodic
import harness.AppHarness
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import org.junit.After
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
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowMediaScannerConnection
import android.hardware.biometrics.BiometricPrompt
import java.io.File

/** The hidden list, the recently deleted list and the daily purge of the bin. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BinAndHiddenTest {
    @get:Rule
    val storage = TemporaryFolder()
    /**
     * One day in milliseconds is 86,400,000. It is a Long because 31 * day = 2,678,400,000, which
     * is past the Int maximum.
     */
    private val day = 24L * 3600 * 1000

    @org.junit.Before
    fun logs() {
        // Sends the app's log output to standard output, so it shows in the test run.
        org.robolectric.shadows.ShadowLog.stream = System.out
    }

    @After
    fun close() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /** What moving a photo to the bin (or hiding it) leaves: its copy in files/Bin and its row as the app makes them, the original gone. */
    private fun binned(file: File, isBin: Boolean, deletedAgo: Long): MediumDeletion {
        // The id comes from MediaStoreProvider.idOf, the same lookup the tests later use to match
        // rows and media ids.
        val medium = Medium(MediaStoreProvider.idOf(file), file.name, file.absolutePath, file.parent!!, file.lastModified(), file.lastModified(), file.lastModified(), file.length(), 1, 0)
        // isBin picks a bin entry (true) or a hidden entry (false). single() fails unless the
        // import yields exactly one entry for the one medium.
        val made = runBlocking { ImportCoroutine(AppHarness.app, setOf(medium), isBin).run() }.single()
        // The original goes only after the import has made its copy, so afterwards the copy in
        // files/Bin is all that is left.
        file.delete()
        // The delete time is set deletedAgo in the past. With 10 * day, the list shows 20 days
        // left, and 31 * day puts the entry past the purge's 30 days.
        val entry = made.copy(timeDelete = System.currentTimeMillis() - deletedAgo)
        val dao = AppDatabase.getDatabase(AppHarness.app).historyDao()
        runBlocking { CoroutineUtils.execute(dao.database, false, true) { dao.mediaDelAdapter.insertAll(it, listOf(entry)) } }
        return entry
    }

    private fun rows(isBin: Boolean): List<MediumDeletion> = runBlocking {
        val dao = AppDatabase.getDatabase(AppHarness.app).historyDao()
        // isBin true reads the bin's rows and false reads the hidden ones, as the hide and delete
        // tests below rely on.
        CoroutineUtils.execute(dao.database, true, false, QueryAllTask(isBin, 1)) as List<MediumDeletion>
    }

    private fun open(hidden: Boolean): ActivityListDel {
        val intent = Intent(AppHarness.app, ActivityListDel::class.java).putExtra("data_intent", hidden)
        val activity = AppHarness.launch(ActivityListDel::class.java, intent).get()
        // Waits for the rows to load, then idles so view holders exist for the tests that reach
        // into the recycler view.
        AppHarness.await { activity.adapter.items.isNotEmpty() }
        AppHarness.idle()
        return activity
    }

    /** The main screen over [count] photos, with the first [chosen] of the timeline selected. */
    private fun mainWithSelection(count: Int, chosen: Int): MainActivity {
        AppHarness.photos(storage.root, count)
        AppHarness.serve(storage.root)
        val activity = AppHarness.launch(MainActivity::class.java).get()
        // The timeline must hold every photo before choose() runs, since it needs a laid-out view
        // holder at each of the first chosen positions.
        assertTrue(AppHarness.await { activity.galleryView.adapter.items.size == count })
        AppHarness.idle()
        return activity.also { choose(it, chosen) }
    }

    private fun choose(activity: MainActivity, chosen: Int) {
        activity.findViewById<View>(R.id.tv_choose).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.rv_gallery)
        // The !! throws if a position has no laid-out holder, so chosen must not exceed the rows
        // on screen.
        repeat(chosen) { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.im_item).performClick() }
    }

    private fun deleteSelection(activity: MainActivity) {
        activity.findViewById<View>(R.id.im_delete).performClick()
        activity.findViewById<View>(R.id.tv_delete).performClick()
    }

    private fun hideSelection(activity: MainActivity) {
        activity.findViewById<View>(R.id.im_more).performClick()
        activity.findViewById<View>(R.id.v_hide).performClick()
        (activity.goodLazy.value.binding.tvHide as TextView).performClick()
    }

    /**
     * The harness writes its photos under DCIM/Camera. orEmpty() yields an empty list when
     * listFiles() returns null.
     */
    private fun photoFiles() = File(storage.root, "DCIM/Camera").listFiles().orEmpty().toList()

    @Test
    fun allowingTheDeleteRequestRemovesTheFilesAndTheTimelineDropsThem() {
        val activity = mainWithSelection(3, 2)
        deleteSelection(activity)
        AppHarness.answerMediaRequest(activity, allow = true)
        // Two of the three photos were chosen, so one is left in the timeline and on disk, and two
        // bin rows exist.
        assertTrue(AppHarness.await { activity.galleryView.adapter.items.size == 1 })
        assertEquals(1, photoFiles().size)
        assertEquals(2, rows(true).size)
    }

    @Test
    fun refusingTheDeleteOrHideRequestKeepsTheFilesAndTheTimelineAndLeavesNoBinOrHiddenEntry() {
        val activity = mainWithSelection(3, 2)
        deleteSelection(activity)
        AppHarness.answerMediaRequest(activity, allow = false)
        // A refusal changes nothing, so there is no state to wait for, only pending work to run.
        AppHarness.idle()
        assertEquals(3, photoFiles().size)
        assertEquals(3, activity.galleryView.adapter.items.size)
        assertTrue(rows(true).isEmpty())
        assertEquals(0, File(AppHarness.app.filesDir, "Bin").list().orEmpty().size)
        // A refused hide leaves Hidden as it was.
        val asked = shadowOf(activity).lastIntentSenderRequest
        choose(activity, 2)
        hideSelection(activity)
        assertTrue(AppHarness.await { shadowOf(activity).lastIntentSenderRequest !== asked })
        AppHarness.answerMediaRequest(activity, allow = false)
        assertEquals(3, photoFiles().size)
        assertTrue(rows(false).isEmpty())
        assertEquals(0, File(AppHarness.app.filesDir, "Bin").list().orEmpty().size)
    }

    @Test
    fun allowingTheHideRequestMovesThePhotosToHidden() {
        val activity = mainWithSelection(3, 2)
        hideSelection(activity)
        AppHarness.answerMediaRequest(activity, allow = true)
        assertTrue(AppHarness.await { activity.galleryView.adapter.items.size == 1 })
        assertEquals(1, photoFiles().size)
        assertEquals(2, rows(false).size)
    }

    /** The more button's panel, then its entry (delete or recover, "all" when nothing is chosen). */
    private fun more(activity: ActivityListDel, entry: Int) {
        activity.findViewById<View>(R.id.im_delete).performClick()
        AppHarness.idle()
        activity.findViewById<View>(entry).performClick()
        AppHarness.idle()
    }

    @Test
    fun recentlyDeletedShowsDaysLeftAndRecoverAllPutsTheFileBackInTheMediaStore() = runBlocking {
        val photos = AppHarness.photos(storage.root, 2)
        AppHarness.serve(storage.root)
        val entries = photos.map { binned(it, true, 10 * day) }

        val activity = open(hidden = false)
        val texts = AppHarness.texts(activity)
        assertTrue(texts.toString(), texts.contains("Recently deleted"))
        // Both photos were binned 10 days ago, so each of the two rows shows 20 days left.
        assertTrue(texts.toString(), texts.count { it == activity.getString(R.string.count_days, 20L) } == 2)
        // Each row shows its photo, from the kept copy.
        val cells = (0 until 2).map { activity.binding.recyclerView.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.im_item) }
        // The cells load their images from the bin copies after layout, hence the wait for a
        // drawable.
        assertTrue(AppHarness.await { cells.all { it.drawable != null } })

        more(activity, R.id.v_recover)
        assertTrue(AppHarness.await { rows(true).isEmpty() })
        // Each file is back in its folder under its name in the bin, and the media store is told.
        val back = entries.map { File(it.parentPath, File(it.pathSave).name) }
        back.forEach { assertTrue(it.path, it.exists()) }
        // The media scanner must have been given exactly the recovered paths.
        assertEquals(back.map { it.absolutePath }.toSet(), ShadowMediaScannerConnection.getSavedPaths().toSet())
        assertEquals(0, activity.adapter.items.size)
    }

    @Test
    fun recoverKeepsInTheBinAnItemWhoseNameIsTakenAndScansOnlyTheMovedOnes() = runBlocking {
        val photos = AppHarness.photos(storage.root, 2)
        AppHarness.serve(storage.root)
        val (taken, free) = photos.map { binned(it, true, day) }
        // A file already sits at the recovery path of the first entry, so recover must leave that
        // entry, its row and its copy in the bin.
        File(taken.parentPath, File(taken.pathSave).name).writeText("another file")

        more(open(hidden = false), R.id.v_recover)
        assertTrue(AppHarness.await { rows(true).size == 1 })
        assertEquals(taken.mediaStoreId, rows(true).single().mediaStoreId)
        assertTrue(File(taken.pathSave).exists())
        // Only the photo that was moved back is scanned.
        assertEquals(listOf(File(free.parentPath, File(free.pathSave).name).absolutePath), ShadowMediaScannerConnection.getSavedPaths().toList())
    }

    @Test
    fun deleteForeverOfTheSelectedItemDropsItsBinCopyAndRow() = runBlocking {
        val photos = AppHarness.photos(storage.root, 2)
        AppHarness.serve(storage.root)
        val entries = photos.map { binned(it, true, day) }

        val activity = open(hidden = false)
        activity.findViewById<View>(R.id.tv_select).performClick()
        activity.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.im_item).performClick()
        more(activity, R.id.v_delete)
        // A device with no lock screen answers the prompt with "no device credential": the delete goes ahead.
        assertTrue(AppHarness.await { ShadowBiometricPrompt.getCurrentPrompt() != null })
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_NO_DEVICE_CREDENTIAL, "none")
        assertTrue(AppHarness.await { activity.adapter.items.size == 1 })
        // Which entry sits at position 0 depends on the list's order, so the chosen entry is the
        // one whose id has gone from the adapter.
        val chosen = activity.adapter.items.let { entries.first { e -> it.none { i -> i.mediaStoreId == e.mediaStoreId } } }
        // The bin copy goes after the rows and the reload.
        assertTrue(AppHarness.await { !File(chosen.pathSave).exists() })
        assertEquals(listOf(entries.first { it != chosen }.mediaStoreId), rows(true).map { it.mediaStoreId })
    }

    @Test
    fun deletingFromTheHiddenListMovesThePhotosToTheBin() = runBlocking {
        val photos = AppHarness.photos(storage.root, 1)
        AppHarness.serve(storage.root)
        binned(photos[0], false, 0)

        val activity = open(hidden = true)
        assertTrue(AppHarness.texts(activity).contains("Hidden"))
        more(activity, R.id.v_delete)
        assertTrue(AppHarness.await { ShadowBiometricPrompt.getCurrentPrompt() != null })

        // Cancelling the prompt deletes nothing; passing it moves the photo to the bin.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancel")
        AppHarness.idle()
        assertEquals(1, rows(false).size)
        more(activity, R.id.v_delete)
        assertTrue(AppHarness.await { ShadowBiometricPrompt.getCurrentPrompt() != null })
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // The wait's result is followed by the exact count check below.
        AppHarness.await { rows(true).isNotEmpty() }
        assertEquals(1, rows(true).size)
        assertTrue(rows(false).isEmpty())
    }

    @Test
    fun dailyWorkPurgesOnlyBinItemsOlderThan30Days() = runBlocking {
        val photos = AppHarness.photos(storage.root, 2)
        AppHarness.serve(storage.root)
        val old = binned(photos[0], true, 31 * day)
        // 31 and 29 days fall on either side of the 30-day limit, so only the first is purged.
        val recent = binned(photos[1], true, 29 * day)

        // The daily work's run, as WorkManager starts it.
        val run = OneTimeWorkRequest.from(MemoriesWorkerPeriodic::class.java)
        val work = WorkManager.getInstance(AppHarness.app).apply { enqueue(run) }
        // isFinished is true for succeeded, failed and cancelled, so the next line checks that the
        // run succeeded.
        assertTrue(AppHarness.await(20000) { work.getWorkInfoById(run.id).get()?.state?.isFinished == true })
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(run.id).get()!!.state)
        assertFalse(File(old.pathSave).exists())
        assertTrue(File(recent.pathSave).exists())
        assertEquals(listOf(recent.mediaStoreId), rows(true).map { it.mediaStoreId })
    }
}
