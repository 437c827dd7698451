/*
 * A suspend function whose work is picked by disc. Branch 0, the one the secondary constructor
 * builds, runs a value through a list of migrations and collects cleanups. Branch 1 gets a new
 * Medium for a Uri through ShareAndMediaTask, rescans the gallery, reads its EXIF and splices it
 * into ActivityShow's list, pager and thumbnails. Any other disc runs a ListenableWorker's
 * startWork beside a job launched in the caller's scope and returns its Result, turning a
 * cancellation into t5.a_2 when a stop reason was recorded.
 */
package app.async

import android.net.Uri
import androidx.work.ListenableWorker
import app.album.actions.BackgroundTaskCoroutine
import app.gallery.delete.ScanFileCoroutine
import app.media.model.Medium
import app.media.model2.MediumWithExif
import app.media.task.LoadCoroutine
import app.media.task.ShareAndMediaTask
import com.norteto.gallery.photo.activity.show.ActivityShow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

class TaskContinuation(
    @kotlin.jvm.JvmField val owner: Any?,
    @kotlin.jvm.JvmField val input: Any?,
    @kotlin.jvm.JvmField val extra: Any?,
    @kotlin.jvm.JvmField val disc: Int,
) : suspend (Any?) -> Any? {

    /**
     * owner is null here and is not read by branch 0.
     */
    constructor(
        migrations: List<d1.d_2>,
        cleanups: ArrayList<Any?>,
    ) : this(null, migrations, cleanups, 0)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(
        arg: Any?
    ): Any? {
        when (disc) {
            0 -> {
                val cleanups = extra as ArrayList<Any?>
                var data = arg
                // each migration that applies rewrites the data and queues its cleanup
                for (migration in input as List<d1.d_2>) {
                    // Migrations run in list order, each seeing the previous output; one whose a()
                    // is false leaves data alone and queues nothing. With three migrations of
                    // which only the second applies, cleanups grows by one.
                    if (migration.a(data)) {
                        cleanups.add(a1.h_2(migration, null, 0))
                        data = migration.b(d1.f_2(migration.e.value, migration.f), data)
                    }
                }
                return data
            }
            1 -> {
                val activity = owner as ActivityShow
                val medium = extra as Medium
                // A null result from the IO task ends the branch with Unit, leaving the list and
                // adapters untouched.
                val scanned = withContext(
                    Dispatchers.IO,
                ) { ShareAndMediaTask(2, activity, input as Uri, medium).run() as Medium? } ?: return kotlin.Unit
                // The copy joins the media table first (the media-store sync), as its EXIF row refers to it.
                LoadCoroutine().scanGallery({ it }, kotlin.jvm.internal.Ref.BooleanRef(), activity, false)
                // The EXIF read also runs on the IO dispatcher, after the gallery scan.
                val exif = withContext(Dispatchers.IO) { ScanFileCoroutine(activity, scanned, 1).run() }
                val entry = MediumWithExif(scanned, exif as app.media.model2.ExifData?)
                val list = activity.mediaList
                // insert right after the entry of the source medium, or at the start
                var index = 0
                // If the source medium sits at position 4, the new entry goes to 5; if no entry
                // matches, index stays 0.
                for (item in list) {
                    if (item.medium.mediaStoreId == medium.mediaStoreId) {
                        index = list.indexOf(item) + 1
                        break
                    }
                }
                list.add(index, entry)
                // Both adapters are told about the same index right after the list insert so their
                // positions match mediaList; a null adapter is skipped.
                activity.pagerAdapter?.notifyItemInserted(index)
                activity.binding.viewPager.setCurrentItem(index, true)
                activity.thumbAdapter?.notifyItemInserted(index)
                return kotlin.Unit
            }
            else -> {
                val delegate = owner as ListenableWorker
                val scope = arg as CoroutineScope
                // stays -256 until the tracking job stores a stop reason
                val stopReason = AtomicInteger(-256)
                // startWork runs before the job is launched because the job receives the returned
                // future.
                val future = delegate.startWork()
                val job = scope.launch(
                    block = BackgroundTaskCoroutine(input as m5.l_2, extra as q5.p, stopReason, future, null, 10)
                )
                try {
                    return b9.tc_2.a(future) as ListenableWorker.Result
                } catch (e: CancellationException) {
                    h5.t_2.e().b(t5.f_2.a, "Delegated worker " + delegate.javaClass + " was cancelled", e)
                    // The stop reason is used only when the future itself was cancelled and the
                    // job stored a reason; a cancelled future with the reason still at -256
                    // rethrows the original exception.
                    val stopped = stopReason.get() != -256
                    if (future.isCancelled && stopped) {
                        throw t5.a_2(stopReason.get())
                    }
                    throw e
                } catch (e: Throwable) {
                    // Any other failure is logged and rethrown unchanged.
                    h5.t_2.e().b(
                        t5.f_2.a,
                        "Delegated worker " + delegate.javaClass + " threw exception in startWork.",
                        e
                    )
                    throw e
                } finally {
                    // Runs on every exit, so the tracking job does not outlive this call.
                    job.cancel(null)
                }
            }
        }
    }
}
