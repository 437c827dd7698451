package app.trace

/** Stand-in for webkit's BlockingStartUpLocation: where start-up blocked the UI thread, as a stack trace. */
class BlockingLocation(@JvmField val location: Throwable? = null) : androidx.webkit.BlockingStartUpLocation {
    override fun getStackInformation(): String = location?.stackTraceToString() ?: ""
}
