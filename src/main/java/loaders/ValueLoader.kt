package loaders

/** Loads one value off the caller's thread (CoroutineLambda case 9 stores it in a shared ref). */
fun interface ValueLoader {
    fun load(): Any?
}
