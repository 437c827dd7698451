/*
 * Gathers data for the add-photo sheet in one suspending call. When a memory DAO exists, the media
 * matching ids go into items. Each album from queryAlbumsForMedia(false) that findAlbumById
 * resolves becomes a PreviewAlbum in previews.
 */
package app.album3

import app.album.PreviewAlbum
import app.media.ContextUtils

class SelectionLoader(private val owner: AddPhotoAlbumBottomSheet, private val ids: LongArray) {

    suspend fun load() {
        val ctx = owner.context ?: return
        val dao = owner.context?.let { ContextUtils.getMemoryDao(it) }
        if (dao != null) {
            val items = dao.getByIds(ids)
            owner.items.addAll(items)
        }

        val mediaDao = ContextUtils.getMediaDao(ctx)

        val albumAll = mediaDao.queryAlbumsForMedia(false)

        for (album in albumAll) {
            val thumb = ContextUtils.getMediaDao(ctx).findAlbumById(album.albumId)
            if (thumb != null) {
                owner.previews.add(PreviewAlbum(thumb, album, 0))
            }
        }
    }
}
