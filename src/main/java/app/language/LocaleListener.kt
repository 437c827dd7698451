package app.language

/** Told before an activity is recreated in a new locale (ActivityLocaleController). */
interface LocaleListener {
    fun onLocaleChanged()
}
