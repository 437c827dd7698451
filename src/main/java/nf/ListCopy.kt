package nf

/** The obfuscated build's name for a copy of a list (Kotlin's toList). */
fun <T> Iterable<T>.z(): List<T> = toList()
