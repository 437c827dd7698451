// WorkManager's Tracer as its default configuration makes it: sections go to androidx.tracing's Trace.
package app.tags

import androidx.tracing.Trace

open class Tracer : androidx.work.Tracer {
    override fun isEnabled(): Boolean = Trace.isEnabled()

    override fun beginSection(label: String) = Trace.beginSection(label)

    override fun endSection() = Trace.endSection()

    override fun beginAsyncSection(methodName: String, cookie: Int) = Trace.beginAsyncSection(methodName, cookie)

    override fun endAsyncSection(methodName: String, cookie: Int) = Trace.endAsyncSection(methodName, cookie)
}
