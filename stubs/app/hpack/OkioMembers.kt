// okio 3's members under the shrunk names the compiled HPACK code calls: Buffer X = writeByte, O = write,
// b = size; BufferedSource k = readByteString; ByteString b() = size, g = getByte, n = toAsciiLowercase,
// k(offset, other, count) = rangeEquals from the other's start.
package app.hpack

import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import okio.Source

typealias HeaderSource = Source

fun Buffer.X(b: Int): Buffer = writeByte(b)

fun Buffer.O(byteString: ByteString): Buffer = write(byteString)

val Buffer.b: Long get() = size

fun BufferedSource.k(byteCount: Long): ByteString = readByteString(byteCount)

fun ByteString.b(): Int = size

fun ByteString.g(index: Int): Byte = this[index]

fun ByteString.n(): ByteString = toAsciiLowercase()

fun ByteString.k(offset: Int, other: ByteString, byteCount: Int): Boolean = rangeEquals(offset, other, 0, byteCount)
