package itf

/** The viewer that hosts the photo and video pages; a single tap on a page toggles its controls. */
interface ShowGalleryResult {
    fun onSingleTap()
}
