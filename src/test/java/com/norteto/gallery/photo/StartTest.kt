package com.norteto.gallery.photo

import com.norteto.gallery.photo.activity.ActivitySplash
import com.norteto.gallery.photo.activity.MainActivity
import harness.AppHarness
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start (README): the launcher under Robolectric, the media-store stand-in serving the folder
 * named by -Dgallery.photos (else a few photos made here), through the first run's screens to the main screen.
 * It saves the screen as target/start.png (or -Dgallery.screenshot) and prints the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule
    val storage = TemporaryFolder()

    @Test
    fun firstRunReachesTheMainScreenShowingThePhotos() {
        val given = System.getProperty("gallery.photos")?.takeIf { it.isNotEmpty() }?.let(::File)
        val folder = given ?: storage.root.also { AppHarness.photos(it, 4) }
        AppHarness.serve(folder)

        var activity: android.app.Activity = AppHarness.launch(ActivitySplash::class.java).get()
        val seen = ArrayList<String>()
        while (activity !is MainActivity) {
            seen.add(activity.javaClass.simpleName)
            activity = Walkthrough.advance(activity) ?: break
        }
        println("screens: " + (seen + activity.javaClass.simpleName).joinToString(" -> "))
        assertTrue("reached " + activity.javaClass.simpleName, activity is MainActivity)
        AppHarness.await { (activity as MainActivity).mediaViewModel.media.value?.isNotEmpty() == true }

        val shot = File(System.getProperty("gallery.screenshot") ?: "target/start.png")
        AppHarness.screenshot(activity, shot)
        println("screenshot: " + shot.absolutePath)
        println("texts: " + AppHarness.texts(activity).joinToString(" | "))
        val shown = (activity as MainActivity).mediaViewModel.media.value.orEmpty()
        println("photos shown: " + shown.size)
        if (given == null) assertTrue("the main screen shows the 4 photos", shown.size == 4)
    }
}
