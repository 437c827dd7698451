package app.media

/** The media ids handed to the list, slide-show and map screens, set just before they start. */
object SharedData {
    @JvmField
    var mediaIds: List<Long>? = null
}
