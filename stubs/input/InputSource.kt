// Stand-in for the seekable byte-source interface merged into app.player.PlayerBase (a forwarding image input
// stream): the members that PlayerBase forwards.
package input

import java.io.InputStream

interface InputSource {
    fun available(): Int

    fun close()

    fun getInputStream(): InputStream

    fun peek(): Byte

    fun position(): Int

    fun read(buffer: ByteArray, offset: Int, length: Int): Int

    fun reset()

    fun skip(position: Long): Long
}
