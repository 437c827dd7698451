// Media3 parsing helpers under the names the Matroska code uses: ParserException for a malformed container,
// ColorInfo's ISO mappings and C.UUID_NIL.
package app.media

import java.io.IOException

class MediaParseException(message: String?, cause: Throwable?) : IOException(message, cause) {
    companion object {
        @JvmStatic fun malformed(cause: Throwable?, message: String?) = MediaParseException(message, cause)
    }
}

object ColorSpec {
    @JvmStatic fun transferFromIso(value: Int) = androidx.media3.common.ColorInfo.isoTransferCharacteristicsToColorTransfer(value)
    @JvmStatic fun spaceFromIso(value: Int) = androidx.media3.common.ColorInfo.isoColorPrimariesToColorSpace(value)
}

object MediaConstants {
    @JvmField val NIL_UUID: java.util.UUID = androidx.media3.common.C.UUID_NIL
}
