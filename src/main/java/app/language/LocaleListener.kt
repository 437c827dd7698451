package app.language

/** Told by ActivityLocaleController just before the activity is recreated in a new language. */
interface LocaleListener {
    fun onLocaleChanged()
}
