// WorkManager's Logger under its shrunk name: e() is Logger.get(), b(tag, message, error) logs at debug level.
package h5

class t_2(private val logger: androidx.work.Logger) {
    fun b(tag: String, message: String, error: Throwable) = logger.debug(tag, message, error)

    companion object {
        @JvmStatic fun e(): t_2 = t_2(androidx.work.Logger.get())
    }
}
