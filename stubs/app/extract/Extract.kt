// Media3's ExtractorInput under the name the Matroska code uses, and its sample crypto data shape
// (TrackOutput.CryptoData takes the key second; this keeps the order the caller passes).
package app.extract

typealias ExtractInput = androidx.media3.extractor.ExtractorInput

class CryptoInfo(@JvmField val cryptoMode: Int, @JvmField val encryptedBlocks: Int, @JvmField val clearBlocks: Int, @JvmField val encryptionKey: ByteArray) {
    fun toCryptoData() = androidx.media3.extractor.TrackOutput.CryptoData(cryptoMode, encryptionKey, encryptedBlocks, clearBlocks)
}
