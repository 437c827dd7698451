package app.hpack

import java.util.Arrays
import okio.Buffer
import okio.ByteString

/** Writes header blocks, indexing headers in a dynamic table.  */
class HpackWriter(
    @JvmField
    val out: Buffer,
) {
    /** Maximum byte size of the dynamic table. */
    @JvmField
    var headerTableSizeSetting = 4096

    /**
     * Smallest table size set since the last header block. When it is below the current size it is
     * written first, followed by the current size.
     */
    @JvmField
    var smallestHeaderTableSizeSetting = Int.MAX_VALUE

    /** Set to true when changes have been made but haven't been transmitted.  */
    @JvmField
    var pendingTableSizeChange = false

    @JvmField
    var dynamicTable: Array<Header?> = arrayOfNulls<Header>(8)

    /** Number of valid entries in the dynamic table.  */
    @JvmField
    var dynamicTableCount = 0

    /** Number of bytes in the dynamic header table.  */
    @JvmField
    var dynamicTableByteCount = 0

    /** Array index just before the newest dynamic table entry.  */
    @JvmField
    var dynamicTableIndex = dynamicTable.size - 1

    /** Evict headers from the end of the dynamic table to the length passed.  */
    fun evictToRecoverBytes(bytesToRecover: Int) {
        var recoveredEntriesCount = 0
        var bytesToRecover = bytesToRecover
        if (bytesToRecover > 0) {
            // determine how many headers need to be evicted.
            var j = dynamicTable.size - 1
            while (j >= dynamicTableIndex && bytesToRecover > 0) {
                bytesToRecover -= dynamicTable[j]!!.size
                dynamicTableByteCount -= dynamicTable[j]!!.size
                dynamicTableCount--
                recoveredEntriesCount++
                j--
            }
            System.arraycopy(
                dynamicTable,
                dynamicTableIndex + 1,
                dynamicTable,
                dynamicTableIndex + 1 + recoveredEntriesCount,
                dynamicTableCount,
            )
            Arrays.fill(
                dynamicTable,
                dynamicTableIndex + 1,
                dynamicTableIndex + 1 + recoveredEntriesCount,
                null,
            )
            dynamicTableIndex += recoveredEntriesCount
        }
    }

    fun insertIntoDynamicTable(entry: Header) {
        val delta = entry.size

        // Drop the header table, if it's too large.
        if (delta > headerTableSizeSetting) {
            clearDynamicTable()
            return
        }

        val bytesToRecover =
            delta + dynamicTableByteCount - headerTableSizeSetting

        evictToRecoverBytes(bytesToRecover)

        if (dynamicTableCount + 1 > dynamicTable.size) { // Need to grow the dynamic table.
            val doubled = arrayOfNulls<Header>(dynamicTable.size * 2)
            System.arraycopy(dynamicTable, 0, doubled, dynamicTable.size, dynamicTable.size)
            dynamicTableIndex =
                dynamicTable.size - 1
            dynamicTable = doubled
        }
        dynamicTable[dynamicTableIndex] = entry
        dynamicTableIndex--
        dynamicTableCount++
        dynamicTableByteCount += delta
    }

    private fun clearDynamicTable() {
        dynamicTable.fill(null)
        dynamicTableIndex = dynamicTable.size - 1
        dynamicTableCount = 0
        dynamicTableByteCount = 0
    }

    /** This does not use "never indexed" semantics for sensitive headers.  */
    fun writeHeaders(headerBlock: ArrayList<Header>) {
        // When the size dropped below the current setting since the last block, the smallest size
        // is sent first and then the current one.
        if (pendingTableSizeChange) {
            if (smallestHeaderTableSizeSetting < headerTableSizeSetting) {
                // Multiple dynamic table size changes!
                writeInt(smallestHeaderTableSizeSetting, 0x1f, 0x20)
            }
            pendingTableSizeChange = false
            smallestHeaderTableSizeSetting = Int.MAX_VALUE
            writeInt(headerTableSizeSetting, 0x1f, 0x20)
        }

        var i = 0
        val size = headerBlock.size
        while (i < size) {
            val header = headerBlock[i]
            val name = header.name.n()
            val value = header.value
            var headerIndex = -1
            var headerNameIndex = -1

            val staticIndex = StaticHeaderTable.indexByName.get(name)
            if (staticIndex != null) {
                // Static indexes are 1-based on the wire, so entries[headerNameIndex - 1] is this
                // entry and entries[headerNameIndex] is the next.
                headerNameIndex = staticIndex + 1
                if (headerNameIndex >= 2 && headerNameIndex < 8) {
                    // Only the static entries at indexes 2..7 are compared by value, in adjacent pairs.
                    if (StaticHeaderTable.entries[headerNameIndex - 1]!!.value == value) {
                        headerIndex = headerNameIndex
                    } else if (StaticHeaderTable.entries[headerNameIndex]!!.value == value) {
                        headerIndex = headerNameIndex + 1
                    }
                }
            }

            if (headerIndex == -1) {
                // Scans from newest to oldest, so the first full match is the most recent. The
                // newest entry is distance 1, after the static table.
                for (j in dynamicTableIndex + 1..<dynamicTable.size) {
                    if (dynamicTable[j]!!.name == name) {
                        val distance = j - dynamicTableIndex
                        if (dynamicTable[j]!!.value == value) {
                            headerIndex = StaticHeaderTable.entries.size + distance
                            break
                        } else if (headerNameIndex == -1) {
                            headerNameIndex = StaticHeaderTable.entries.size + distance
                        }
                    }
                }
            }

            if (headerIndex != -1) {
                // Indexed Header Field.
                writeInt(headerIndex, 0x7f, 0x80)
            } else if (headerNameIndex == -1) {
                // Literal Header Field with Incremental Indexing - New Name.
                out.X(0x40)
                writeByteString(name)
                writeByteString(value)
                // The header goes into the dynamic table only after it is written, so indexes used
                // in this block match the order the reader inserts them.
                insertIntoDynamicTable(header)
            } else if (name.k(0, Header.Companion.prefix, Header.Companion.prefix.b()) && Header.Companion.responseStatusName != name) {
                // Pseudo headers other than the response status are not added to the dynamic table.
                // Literal Header Field without Indexing - Indexed Name.
                writeInt(headerNameIndex, 0x0f, 0x00)
                writeByteString(value)
            } else {
                // Literal Header Field with Incremental Indexing - Indexed Name.
                writeInt(headerNameIndex, 0x3f, 0x40)
                writeByteString(value)
                insertIntoDynamicTable(header)
            }
            i++
        }
    }

    /** Writes an `integer` where the leading bits of the first byte have been prefilled.  */
    fun writeInt(
        value: Int,
        prefixMask: Int,
        bits: Int,
    ) {
        // Write the raw value for a single byte value.
        if (value < prefixMask) {
            out.X(bits or value)
            return
        }

        // Write the mask to start a multibyte value.
        out.X(bits or prefixMask)
        var value = value
        value -= prefixMask

        // Write 7 bits at a time 'til we're done.
        while (value >= 0x80) {
            val b = (0x80 or (value and 0x7f))
            out.X(b)
            value = value ushr 7
        }
        out.X(value)
    }

    /** Writes a byte string. This condenses using Huffman encoding if possible.  */
    fun writeByteString(data: ByteString) {
        var i = 0
        var compressedBytes: Long = 0
        i = 0
        while (i < data.b()) {
            compressedBytes += HuffmanCodes.codeLengths.get((data.g(i).toInt() and 0xff).toInt()).toLong()
            i++
        }
        // Rounds bits up to whole bytes and uses Huffman only when strictly shorter. For example,
        // 10 bits become 2 bytes.
        if ((((compressedBytes + 7) shr 3).toInt()) < data.b()) {
            val huffmanBuffer = Buffer()
            var accumulator = 0L
            var bitCount = 0
            i = 0
            while (i < data.b()) {
                val b = data.g(i).toInt() and 0xff
                val huffmanCode = HuffmanCodes.codes.get(b)
                val nbBits = HuffmanCodes.codeLengths.get(b).toInt()
                accumulator = accumulator shl nbBits
                accumulator = accumulator or huffmanCode.toLong()
                bitCount += nbBits
                while (bitCount >= 8) {
                    bitCount -= 8
                    huffmanBuffer.X((accumulator shr bitCount).toInt())
                }
                i++
            }

            // Pads the last byte with 1 bits. For example, 3 pending bits shift left by 5 and get
            // OR'd with 0x1f.
            if (bitCount > 0) {
                accumulator = accumulator shl (8 - bitCount)
                accumulator = accumulator or (0xFFL ushr bitCount)
                huffmanBuffer.X(accumulator.toInt())
            }

            val huffmanBytes = huffmanBuffer.k(huffmanBuffer.b)
            // The 0x80 bit marks the length as Huffman-coded, and 0 below marks it as raw.
            writeInt(huffmanBytes.b(), 0x7f, 0x80)
            out.O(huffmanBytes)
        } else {
            writeInt(data.b(), 0x7f, 0)
            out.O(data)
        }
    }
}
