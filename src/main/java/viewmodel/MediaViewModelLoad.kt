package viewmodel

import kotlinx.coroutines.CoroutineScope

/** Reloads the view model's media from the database with the given sort mode. */
class MediaViewModelLoad(
    private val viewModel: MediaViewModel,
    private val sort: Int,
    private val unused: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadMedia(sort)
    }
}
