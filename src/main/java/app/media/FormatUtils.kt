package app.media

import android.content.Context
import android.text.format.DateFormat
import java.util.Locale

object FormatUtils {
    // A date such as "5 March 2024" in the user's locale, with the time and the year on request.
    @JvmStatic
    fun formatDateLabel(context: Context, millis: Long, withTime: Boolean, withYear: Boolean): String {
        val skeleton = "dMMMM" + (if (withYear) "yyyy" else "") + (if (withTime) "HHmm" else "")
        val locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
        return DateFormat.format(DateFormat.getBestDateTimePattern(locale, skeleton), millis).toString()
    }
}
