package app.media.model

/** A row of the favorites table: the media-store id of a favourite medium. */
data class FavoriteEntity(val mediaId: Long)
