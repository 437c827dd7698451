package util

// Text helpers: replaceHost swaps one host name in a link for another (String.replace).
object StringUtils {
    @JvmStatic
    fun replaceHost(link: String, oldHost: String, newHost: String): String = link.replace(oldHost, newHost)
}
