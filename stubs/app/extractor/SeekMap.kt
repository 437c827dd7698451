// Media3's extractor SeekMap under the name the player code uses.
package app.extractor

typealias SeekMap = androidx.media3.extractor.SeekMap
