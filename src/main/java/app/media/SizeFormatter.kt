package app.media

import java.util.Locale

object SizeFormatter {
    // A duration in seconds as "m:ss", or "h:mm:ss" from an hour on: 75 gives "1:15".
    @JvmStatic
    fun format(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%d:%02d", m, s)
    }
}
