// The Huffman code of HPACK string literals (RFC 7541 Appendix B). That code is canonical, so its code lengths
// (codeLengths, by symbol) fix it: codes count up by one within a length, in symbol order, and shift left at
// each longer length. root is the decoding tree, indexed 8 bits at a time; a leaf holds its symbol and the bits
// it uses at its level.
package app.hpack

object HuffmanCodes {
    class Node(@JvmField val symbol: Int, @JvmField val bitCount: Int) {
        @JvmField var children: Array<Node?>? = null

        constructor() : this(0, 0) {
            children = arrayOfNulls(256)
        }
    }

    @JvmField val codeLengths: ByteArray = byteArrayOf(
        13, 23, 28, 28, 28, 28, 28, 28, 28, 24, 30, 28, 28, 30, 28, 28,
        28, 28, 28, 28, 28, 28, 30, 28, 28, 28, 28, 28, 28, 28, 28, 28,
        6, 10, 10, 12, 13, 6, 8, 11, 10, 10, 8, 11, 8, 6, 6, 6,
        5, 5, 5, 6, 6, 6, 6, 6, 6, 6, 7, 8, 15, 6, 12, 10,
        13, 6, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7,
        7, 7, 7, 7, 7, 7, 7, 7, 8, 7, 8, 13, 19, 13, 14, 6,
        15, 5, 6, 5, 6, 5, 6, 6, 6, 5, 7, 7, 6, 6, 6, 5,
        6, 7, 6, 5, 5, 6, 7, 7, 7, 7, 7, 15, 11, 14, 13, 28,
        20, 22, 20, 20, 22, 22, 22, 23, 22, 23, 23, 23, 23, 23, 24, 23,
        24, 24, 22, 23, 24, 23, 23, 23, 23, 21, 22, 23, 22, 23, 23, 24,
        22, 21, 20, 22, 22, 23, 23, 21, 23, 22, 22, 24, 21, 22, 23, 23,
        21, 21, 22, 21, 23, 22, 23, 23, 20, 22, 22, 22, 23, 22, 22, 23,
        26, 26, 20, 19, 22, 23, 22, 25, 26, 26, 26, 27, 27, 26, 24, 25,
        19, 21, 26, 27, 27, 26, 27, 24, 21, 21, 26, 26, 28, 27, 27, 27,
        20, 24, 20, 21, 22, 21, 21, 23, 22, 22, 25, 25, 24, 24, 26, 23,
        26, 27, 26, 26, 27, 27, 27, 27, 27, 28, 27, 27, 27, 27, 27, 26,
    )

    @JvmField val codes = IntArray(256)

    @JvmField val root = Node()

    init {
        val order = (0 until 256).sortedWith(compareBy({ codeLengths[it] }, { it }))
        var code = 0
        var previousLength = codeLengths[order[0]].toInt()
        for (symbol in order) {
            val length = codeLengths[symbol].toInt()
            code = code shl (length - previousLength)
            previousLength = length
            codes[symbol] = code
            addCode(symbol, code, length)
            code++
        }
    }

    private fun addCode(symbol: Int, code: Int, codeLength: Int) {
        var node = root
        var length = codeLength
        while (length > 8) {
            length -= 8
            val index = (code ushr length) and 0xff
            val children = node.children!!
            node = children[index] ?: Node().also { children[index] = it }
        }
        val shift = 8 - length
        val start = (code shl shift) and 0xff
        for (i in start until start + (1 shl shift)) {
            node.children!![i] = Node(symbol, length)
        }
    }
}
