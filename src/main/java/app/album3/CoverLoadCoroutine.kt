package app.album3

import app.media.ContextUtils
import app.media.model.Medium

/**
 * Fetches a cover medium by id, or null without context or DAO.
 */
suspend fun AlbumSheet.loadCoverMedium(coverId: Long): Medium? {
    val dao = ContextUtils.getMemoryDao(context ?: return null) ?: return null
    return dao.getById(coverId)
}
