// Stand-in for okio's RealBufferedSink under its shrunk name (internal in okio 3): b is its buffer (X writes a
// byte), c says it is closed, a() emits the complete segments to the sink.
package ih

import okio.Buffer
import okio.Sink

class w_2(private val sink: Sink) {
    class SinkBuffer {
        @JvmField val buffer = Buffer()
        fun X(byte: Byte) { buffer.writeByte(byte.toInt()) }
        fun write(source: ByteArray, offset: Int, count: Int) { buffer.write(source, offset, count) }
    }

    @JvmField val b = SinkBuffer()
    @JvmField var c = false

    fun a() {
        val count = b.buffer.completeSegmentByteCount()
        if (count > 0) sink.write(b.buffer, count)
    }

    fun flush() {
        if (b.buffer.size > 0) sink.write(b.buffer, b.buffer.size)
        sink.flush()
    }

    fun close() {
        if (c) return
        try {
            if (b.buffer.size > 0) sink.write(b.buffer, b.buffer.size)
        } finally {
            sink.close()
            c = true
        }
    }

    override fun toString() = "buffer($sink)"
}
