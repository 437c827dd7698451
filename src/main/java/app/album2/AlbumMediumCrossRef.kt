package app.album2

/** A row of album_medium_cross_ref: one medium in one album. */
data class AlbumMediumCrossRef(val albumId: Long, val mediaStoreId: Long)
