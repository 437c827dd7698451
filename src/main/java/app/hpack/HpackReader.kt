package app.hpack

import app.media.SourceUtils
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/** Reads header block data and keeps the dynamic header table. */
class HpackReader(source: HeaderSource) {
    /** Headers read so far. */
    @JvmField
    val headerList: ArrayList<Header> = ArrayList()

    /** Buffered source the header data is read from. */
    @JvmField
    val source: BufferedSource = SourceUtils.buffer(source)

    /** Maximum byte size of the dynamic table. */
    @JvmField
    var maxDynamicTableByteCount = 4096

    /** Dynamic table entries, stored from the end of the array towards the front.  */
    @JvmField
    var dynamicTable: Array<Header?> = arrayOfNulls<Header>(8)

    /** Array index just before the newest dynamic table entry. */
    @JvmField
    var nextHeaderIndex = dynamicTable.size - 1

    /** Number of valid entries in the dynamic table.  */
    @JvmField
    var headerCount = 0

    /** Number of bytes in the dynamic header table.  */
    @JvmField
    var dynamicTableByteCount = 0

    /** Evicts the oldest entries until `bytesToRecover` bytes are freed; returns the number evicted.  */
    fun evictToRecoverBytes(
        bytesToRecover: Int,
    ): Int {
        var bytesToRecover = bytesToRecover
        var entriesToEvict = 0
        if (bytesToRecover > 0) {
            // determine how many headers need to be evicted.
            var j = dynamicTable.size - 1
            // Walks from the array end, where the oldest entries sit, until enough bytes are
            // freed. Example: entries 5..7, one evicted, leaves 5 and 6 moved to 6 and 7.
            while (j >= nextHeaderIndex && bytesToRecover > 0) {
                bytesToRecover -= dynamicTable[j]!!.size
                dynamicTableByteCount -= dynamicTable[j]!!.size
                headerCount--
                entriesToEvict++
                j--
            }
            // Shifts the surviving entries toward the end over the evicted slots, keeping them
            // contiguous before the array end.
            System.arraycopy(
                dynamicTable,
                nextHeaderIndex + 1,
                dynamicTable,
                nextHeaderIndex + 1 + entriesToEvict,
                headerCount,
            )
            nextHeaderIndex += entriesToEvict
        }
        return entriesToEvict
    }

    /**
     * Returns a header name from `index`, which is either in the static table
     * or in the dynamic table.
     */
    @Throws(IOException::class)
    fun getName(index: Int): ByteString {
        if (isStaticTable(index)) {
            return StaticHeaderTable.entries[index]!!.name!!
        } else {
            // The index is 0-based. Past the static table, 0 in the dynamic range is the newest
            // entry at nextHeaderIndex + 1.
            val dynamicTableIndex = nextHeaderIndex + 1 + index - StaticHeaderTable.entries.size
            if (dynamicTableIndex in 0..<dynamicTable.size) {
                return dynamicTable[dynamicTableIndex]!!.name
            }
            throw IOException("Header index too large " + (index + 1))
        }
    }

    private fun isStaticTable(index: Int): Boolean = index >= 0 && index <= StaticHeaderTable.entries.size - 1

    /** Adds `entry` to the header list and to the front of the dynamic table. */
    fun insertIntoDynamicTable(
        entry: Header,
    ) {
        // The header is recorded before the size check, so an oversized header is still returned
        // but empties the table.
        headerList.add(entry)

        val delta = entry.size

        // if the new header is too big, drop all entries.
        if (delta > maxDynamicTableByteCount) {
            clearDynamicTable()
            return
        }

        // Evict headers to the required length.
        val bytesToRecover = (dynamicTableByteCount + delta) - maxDynamicTableByteCount
        evictToRecoverBytes(bytesToRecover)

        // Growth only happens when the table is full (nextHeaderIndex is -1). Old entries go into
        // the back half. Example: 8 full slots become slots 8..15 of 16, next free index 7.
        if (headerCount + 1 > dynamicTable.size) { // Need to grow the dynamic table.
            val doubled = arrayOfNulls<Header>(dynamicTable.size * 2)
            System.arraycopy(dynamicTable, 0, doubled, dynamicTable.size, dynamicTable.size)
            nextHeaderIndex = dynamicTable.size - 1
            dynamicTable = doubled
        }
        // Stores at the current free slot, then moves the free index one toward the front.
        val index = nextHeaderIndex--
        dynamicTable[index] = entry
        headerCount++
        dynamicTableByteCount += delta
    }

    private fun readByte(): Int = source.readByte().toInt() and 0xff

    @Throws(IOException::class)
    fun readInt(
        firstByte: Int,
        prefixMask: Int,
    ): Int {
        val prefix = firstByte and prefixMask
        // A prefix below the mask is the whole value. A prefix equal to the mask means more bytes
        // follow.
        if (prefix < prefixMask) {
            return prefix // This was a single byte value.
        }

        // This is a multibyte value. Read 7 bits at a time.
        var result = prefixMask.toLong()
        var shift = 0
        while (true) {
            // Caps the value at five continuation bytes, and the checks below cap it at
            // Int.MAX_VALUE.
            if (shift > 28) {
                throw IOException("HPACK integer too large")
            }
            val b = readByte()
            if ((b and 0x80) != 0) { // Equivalent to (b >= 128) since b is in [0..255].
                result += (b and 0x7f).toLong() shl shift
                shift += 7
            } else {
                result += b.toLong() shl shift // Last byte.
                if (result > Int.MAX_VALUE) {
                    throw IOException("HPACK integer too large")
                }
                break
            }
            if (result > Int.MAX_VALUE) {
                throw IOException("HPACK integer too large")
            }
        }
        return result.toInt()
    }

    /** Reads a potentially Huffman encoded byte string.  */
    @Throws(IOException::class)
    fun readByteString(): ByteString {
        val firstByte = readByte()
        val huffmanDecode = (firstByte and 0x80) == 0x80 // 1NNNNNNN
        // The top bit flags Huffman coding, and the low seven bits begin the length.
        val length = readInt(firstByte, PREFIX_7_BITS).toLong()

        return if (huffmanDecode) {
            val decodeBuffer = Buffer()
            // Walk the Huffman tree a byte at a time and emit a symbol at each leaf.
            val root = HuffmanCodes.root
            var node = root
            var accumulator = 0
            var accumulatorBitCount = 0
            for (i in 0L until length) {
                accumulator = (accumulator shl 8) or readByte()
                accumulatorBitCount += 8
                while (accumulatorBitCount >= 8) {
                    val children = node.children!!
                    // Each node is indexed by the next 8 bits. A leaf may use fewer, so only its
                    // bitCount is consumed and the rest stays for the next symbol.
                    node = children[(accumulator ushr (accumulatorBitCount - 8)) and 0xff]!!
                    if (node.children == null) {
                        decodeBuffer.X(node.symbol)
                        accumulatorBitCount -= node.bitCount
                        node = root
                    } else {
                        accumulatorBitCount -= 8
                    }
                }
            }
            // Decodes leftover bits that finish a symbol. Bits that do not complete one are
            // treated as padding and dropped.
            while (accumulatorBitCount > 0) {
                val children = node.children!!
                val child = children[(accumulator shl (8 - accumulatorBitCount)) and 0xff]!!
                if (child.children != null || child.bitCount > accumulatorBitCount) {
                    break
                }
                decodeBuffer.X(child.symbol)
                accumulatorBitCount -= child.bitCount
                node = root
            }
            decodeBuffer.k(decodeBuffer.b)
        } else {
            source.k(length)
        }
    }

    private fun clearDynamicTable() {
        dynamicTable.fill(null)
        nextHeaderIndex = dynamicTable.size - 1
        headerCount = 0
        dynamicTableByteCount = 0
    }

    companion object {
        private const val PREFIX_7_BITS: Int = 0x7f
    }
}
