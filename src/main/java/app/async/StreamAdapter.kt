/*
 * Adapts one of two targets to OutputStream; the constructor used sets disc to 0 for a
 * FileOutputStream and 1 for an ih.w_2 sink. On the file path each call is forwarded unchanged. On
 * the sink path, writes go into the sink's b member and are followed by a call to its a(), and
 * both write overloads throw IOException("closed") once the sink's c flag is set.
 */
package app.async

import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class StreamAdapter : OutputStream {

    @kotlin.jvm.JvmField
    val disc: Int
    @kotlin.jvm.JvmField
    val target: Any?

    constructor(target: FileOutputStream) : super() {
        disc = 0
        this.target = target
    }

    constructor(target: ih.w_2) : super() {
        this.target = target
        disc = 1
    }

    override fun close() {
        // Calling close on the file path has no effect, so closing the FileOutputStream is left to
        // whoever created it.
        when (disc) {
            // the file stream is left open
            0 -> {}
            else -> (target as ih.w_2).close()
        }
    }

    override fun flush() {
        when (disc) {
            0 -> (target as FileOutputStream).flush()
            else -> {
                val sink = target as ih.w_2
                // Unlike the writes, flush on a sink whose c is set does nothing instead of
                // throwing.
                if (!sink.c) {
                    sink.flush()
                }
            }
        }
    }

    override fun write(
        b: ByteArray
    ) {
        // For the sink, OutputStream.write(b) hands off to write(b, 0, b.size), so it goes through
        // the closed check and a() call in the three-argument override.
        when (disc) {
            0 -> (target as FileOutputStream).write(b)
            else -> super.write(b)
        }
    }

    override fun write(
        b: Int
    ) {
        when (disc) {
            0 -> (target as FileOutputStream).write(b)
            else -> {
                val sink = target as ih.w_2
                if (sink.c) {
                    throw IOException("closed")
                }
                sink.b.X(b.toByte())
                sink.a()
            }
        }
    }

    override fun write(
        b: ByteArray,
        off: Int,
        len: Int,
    ) {
        when (disc) {
            0 -> (target as FileOutputStream).write(b, off, len)
            else -> {
                val sink = target as ih.w_2
                if (sink.c) {
                    throw IOException("closed")
                }
                sink.b.write(b, off, len)
                sink.a()
            }
        }
    }

    override fun toString(): String {
        // Only the sink path gets a custom text: the sink's own text with ".outputStream()"
        // appended.
        return when (disc) {
            1 -> (target as ih.w_2).toString() + ".outputStream()"
            else -> super.toString()
        }
    }
}
