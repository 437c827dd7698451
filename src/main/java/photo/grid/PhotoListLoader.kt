/*
 * Loads the viewable media list from the memory DAO for a GridSizeView. Type 0 just returns the
 * list. Any other type queries on the IO dispatcher, then shows or hides the host and fills the
 * adapter itself.
 */
package photo.grid

import app.media.ContextUtils
import app.media.ViewUtils
import app.media.model.Medium
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoListLoader(private val type: Int, private val owner: GridSizeView) {
    /**
     * The Any return type covers both outcomes: a List<Medium> for type 0 and Unit for any other
     * type. Callers must therefore know which type they built.
     */
    suspend operator fun invoke(): Any {
        return when (type) {
            0 -> queryMediaList()

            else -> {
                val images = withContext(Dispatchers.IO) {
                    queryMediaList()
                }
                if (images.isEmpty()) {
                    ViewUtils.hide(owner.host)
                } else {
                    ViewUtils.show(owner.host)
                    owner.adapter.updateItems(images)
                }
                Unit
            }
        }

    }

    private suspend fun queryMediaList(): List<Medium> {
        return ContextUtils.getMemoryDao(owner.host.context).getViewableMediaList()
    }
}
