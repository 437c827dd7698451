package app.listener

import app.album2.Album

/** A tapped album and its options (slideshow) action. */
interface AlbumListener {
    fun onAlbumClick(album: Album)
    fun onAlbumOptions(album: Album)
}
