// Stand-in for OkHttp's internal source helper: reads a source to its end within a time limit.
package httputil

import okio.Buffer
import okio.Source
import java.util.concurrent.TimeUnit

object HttpUtil {
    /** Reads and drops the rest of source within timeoutMs; true when it reached the end in time. */
    fun skipAll(source: Source, timeoutMs: Int): Boolean {
        val timeout = source.timeout()
        val now = System.nanoTime()
        val original = if (timeout.hasDeadline()) timeout.deadlineNanoTime() - now else Long.MAX_VALUE
        timeout.deadlineNanoTime(now + minOf(original, TimeUnit.MILLISECONDS.toNanos(timeoutMs.toLong())))
        return try {
            val skip = Buffer()
            while (source.read(skip, 8192) != -1L) skip.clear()
            true
        } catch (e: java.io.InterruptedIOException) {
            false
        } finally {
            if (original == Long.MAX_VALUE) timeout.clearDeadline() else timeout.deadlineNanoTime(now + original)
        }
    }
}
