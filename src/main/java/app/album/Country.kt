package app.album

/** A language of the language list (CountryAdapter): its flag, its name and its locale code. */
data class Country(val flagRes: Int, val name: String, val code: String)
