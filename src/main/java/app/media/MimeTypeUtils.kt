package app.media

import app.media.task.Extensions

object MimeTypeUtils {
    // One type for a set of files: the shared type, else "image/*" or "video/*" when they share
    // that much, else "*/*". An empty list gives "".
    @JvmStatic
    fun getMimeType(paths: List<String>): String {
        if (paths.isEmpty()) return ""
        val types = paths.map { Extensions.getMimeType(it) }.toSet()
        if (types.size == 1) return types.first()
        val groups = types.map { it.substringBefore('/') }.toSet()
        return if (groups.size == 1 && groups.first() != "*") "${groups.first()}/*" else "*/*"
    }
}
