// Stand-ins for Media3's Matroska extractor state (MatroskaExtractor and its Track keep these private): the
// fields and helpers that MultiRoleDelegate's binaryElement/integerElement branches read and write.
package app.mkv

import android.util.SparseArray
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.TrackOutput
import app.extract.CryptoInfo
import app.media.MediaParseException

class MkvTrack {
    @JvmField var output: TrackOutput? = null
    @JvmField var type = 0
    @JvmField var number = 0
    @JvmField var codecId: String? = null
    @JvmField var defaultSampleDurationNs = 0
    lateinit var projectionData: ByteArray
    lateinit var codecPrivate: ByteArray
    @JvmField var cryptoInfo: CryptoInfo? = null
    lateinit var sampleStrippedBytes: ByteArray
    @JvmField var blockAddIdType = 0
    lateinit var blockAddConfigBytes: ByteArray
    @JvmField var flagDefault = true
    @JvmField var flagForced = false
    @JvmField var width = -1
    @JvmField var height = -1
    @JvmField var displayWidth = -1
    @JvmField var displayHeight = -1
    @JvmField var displayUnit = 0
    @JvmField var channelCount = 1
    @JvmField var audioBitDepth = -1
    @JvmField var hasColorInfo = false
    @JvmField var bitsPerChannel = -1
    @JvmField var colorSpace = -1
    @JvmField var colorRange = -1
    @JvmField var colorTransfer = -1
    @JvmField var maxContentLuminance = 1000
    @JvmField var maxFrameAverageLuminance = 200
    @JvmField var maxBlockAdditionId = 0
    @JvmField var codecDelayNs = 0L
    @JvmField var seekPreRollNs = 0L
    @JvmField var projectionType = -1
    @JvmField var stereoMode = -1
}

/** Reads EBML variable-length integers; lastLength is the byte length of the last one read. */
class VarintReader {
    @JvmField var lastLength = 0
    private val scratch = ByteArray(8)

    /**
     * allowEndOfInput is ignored here, so a read at the end of input fails in readFully; Media3's
     * VarintReader instead returns C.RESULT_END_OF_INPUT when that flag is set.
     */
    fun readUnsignedVarint(input: ExtractorInput, allowEndOfInput: Boolean, removeLengthMask: Boolean, maximumAllowedLength: Int): Long {
        input.readFully(scratch, 0, 1)
        val first = scratch[0].toInt() and 0xff
        var length = 0
        while (length < 8 && (first and (0x80 shr length)) == 0) length++
        length++
        if (length > maximumAllowedLength) return -2
        if (length > 1) input.readFully(scratch, 1, length - 1)
        lastLength = length
        var value = (if (removeLengthMask) first and (0xff shr length) else first).toLong()
        for (i in 1 until length) value = (value shl 8) or (scratch[i].toLong() and 0xff)
        return value
    }
}

class MkvExtractor {
    @JvmField val varintReader = VarintReader()
    @JvmField val tracks = SparseArray<MkvTrack>()
    @JvmField val idScratch = ParsableByteArray(4)
    @JvmField val blockScratch = ParsableByteArray(4)
    @JvmField val blockAdditionalData = ParsableByteArray()
    @JvmField var currentTrack: MkvTrack = MkvTrack()
    @JvmField var blockState = 0
    @JvmField var blockTrackNumber = 0
    @JvmField var blockTrackNumberLength = 0
    @JvmField var blockDurationUs = -9223372036854775807L
    @JvmField var blockSampleCount = 0
    @JvmField var blockSampleSizes: IntArray? = null
    @JvmField var blockSampleIndex = 0
    @JvmField var blockTimeUs = 0L
    @JvmField var blockFlags = 0
    @JvmField var blockAdditionalId = 0
    @JvmField var blockHasReferenceBlock = false
    @JvmField var blockGroupDiscardPadding = 0L
    @JvmField var clusterTimecodeUs = -9223372036854775807L
    @JvmField var timecodeScale = 1000000L
    @JvmField var segmentContentPosition = -1L
    @JvmField var seekEntryId = -1
    @JvmField var seekEntryPosition = -1L
    @JvmField var cueClusterPositionSeen = false
    @JvmField var cueTimesUs = ArrayList<Long>()
    @JvmField var cueClusterPositions = ArrayList<Long>()
    @JvmField var inTrackEntry = false
    @JvmField var inCues = false

    /**
     * Multiplies and then divides as plain Long arithmetic; Media3 scales with
     * Util.scaleLargeTimestamp instead.
     */
    fun scaleTimecodeToUs(unscaledTimecode: Long): Long = unscaledTimecode * timecodeScale / 1000

    fun assertInTrackEntry(id: Int) {
        if (!inTrackEntry) throw MediaParseException.malformed(null, "Element $id must be in a TrackEntry")
    }

    fun assertInCues(id: Int) {
        if (!inCues) throw MediaParseException.malformed(null, "Element $id must be in a Cues")
    }

    /** Makes sure the block scratch holds at least the first count bytes of the block header. */
    fun readScratch(input: ExtractorInput, count: Int) {
        if (blockScratch.limit() >= count) return
        if (blockScratch.capacity() < count) {
            blockScratch.ensureCapacity(maxOf(blockScratch.capacity() * 2, count))
        }
        input.readFully(blockScratch.data, blockScratch.limit(), count - blockScratch.limit())
        blockScratch.setLimit(count)
    }

    /** Copies a sample to the track output; returns the bytes written. */
    fun writeSampleData(input: ExtractorInput, track: MkvTrack, size: Int, isBlockGroup: Boolean): Int {
        track.output!!.sampleData(input, size, false)
        return size
    }

    /**
     * Only forwards the metadata; Media3 also adjusts subtitle samples and writes block-addition
     * supplemental data.
     */
    fun commitSampleToOutput(track: MkvTrack, timeUs: Long, flags: Int, size: Int, offset: Int) {
        track.output?.sampleMetadata(timeUs, flags, size, offset, track.cryptoInfo?.toCryptoData())
    }
}
