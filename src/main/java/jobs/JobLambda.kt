package jobs

import android.content.Context
import app.album2.Album
import app.media.ContextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

/**
 * Suspend block chosen by kind. 9: the total size in bytes of an album's media (AlbumDetailsFragment shows
 * it); 3: a channel flow's producer body, which collects the flow into the producer's channel.
 */
class JobLambda(
    private val first: Any?,
    private val second: Any?,
    private val continuation: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    constructor(first: Any?, continuation: Any?, kind: Int) : this(first, null, continuation, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        9 -> {
            val album = second as Album
            ContextUtils.getAlbumDao(first as Context).getAlbumWithMedia(album.albumId)?.media?.sumOf { it.size } ?: 0L
        }
        else -> (first as channelflow.ChannelFlowBase).collectTo(scope as ProducerScope<Any?>)
    }
}
