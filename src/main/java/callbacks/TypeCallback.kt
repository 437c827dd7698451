package callbacks

/** Opens the list of one media type or utility tile (MixedAdapter type 2). */
interface TypeCallback {
    fun onMenuAction(action: Int, title: String)
}
