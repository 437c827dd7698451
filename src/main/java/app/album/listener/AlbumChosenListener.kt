package app.album.listener

import app.album2.Album

/** An album chosen to be played (the play button of a memory card). */
interface AlbumChosenListener {
    fun onAlbumChosen(album: Album)
}
