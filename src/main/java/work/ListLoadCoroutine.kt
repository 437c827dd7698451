package work

import kotlinx.coroutines.CoroutineScope
import viewmodel.MediaViewModel

/**
 * Loads the media of the given ids, with their EXIF, into the view model's liveData, in the order of the ids
 * (kind 6: the slideshow and the viewer).
 */
class ListLoadCoroutine(
    private val viewModel: MediaViewModel,
    private val ids: List<Long>,
    private val unused: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val byId = viewModel.memoryDao.getByIdsWithExif(ids).associateBy { it.medium.mediaStoreId }
        viewModel.liveData.postValue(ids.mapNotNull { byId[it] })
    }
}
