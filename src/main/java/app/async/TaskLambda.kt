package app.async

import android.net.Uri
import android.provider.MediaStore.Video
import actions.CallbackDispatcher
import app.media.ContextUtils
import app.media.model.Medium
import app.media.model2.MediumWithExif
import com.norteto.gallery.photo.activity.show.ActivityShow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

/**
 * Suspend block chosen by kind. 21: the medium that a VIEW intent's URI points at, read from the media store,
 * with its EXIF data when the database has it (null when the URI gives no row); 3: the DataStore write actor's
 * consumer loop, which applies queued updates until none is left; 29: the network constraint's timeout, which
 * reports the constraint as not met when no network callback came within a second.
 */
class TaskLambda<R>(
    private val first: Any?,
    private val second: Any?,
    private val continuation: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> R {

    constructor(first: Any?, continuation: Any?, kind: Int) : this(first, null, continuation, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): R = run(scope) as R

    private suspend fun run(scope: CoroutineScope): Any? = when (kind) {
        21 -> {
            val activity = first as ActivityShow
            val ref = Ref.ObjectRef<Medium?>()
            val projection = arrayOf(Video.Media._ID, Video.Media.DISPLAY_NAME, Video.Media.DATA, Video.Media.DATE_MODIFIED,
                Video.Media.DATE_ADDED, Video.Media.DATE_TAKEN, Video.Media.SIZE, Video.Media.DURATION)
            ContextUtils.queryRows(activity.applicationContext, second as Uri, projection, CallbackDispatcher(12, ref))
            ref.element?.let { MediumWithExif(it, ContextUtils.getExifDao(activity).getExifDataFromDatabase(it.mediaStoreId)) }
        }
        3 -> {
            val actor = first as WriteActor
            do {
                actor.consume(actor.messageQueue.receive())
            } while (actor.remainingMessages.value.decrementAndGet() != 0)
            Unit
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val producer = second as ProducerScope<Any?>
            delay(1000L)
            work.Logger.get().debug(constraints.NetworkConstraints.TAG, "NetworkRequestConstraintController didn't receive a network callback in 1000 ms")
            producer.trySend(constraints.ConstraintsNotMet(7))
        }
    }
}
