// Media3's sample crypto data shape as the Matroska code uses it
// (TrackOutput.CryptoData takes the key second; this keeps the order the caller passes).
package app.extract

class CryptoInfo(@JvmField val cryptoMode: Int, @JvmField val encryptedBlocks: Int, @JvmField val clearBlocks: Int, @JvmField val encryptionKey: ByteArray) {
    fun toCryptoData() = androidx.media3.extractor.TrackOutput.CryptoData(cryptoMode, encryptionKey, encryptedBlocks, clearBlocks)
}
