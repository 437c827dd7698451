// Media3 source stand-ins (media3-exoplayer is on the class path): ProgressivePeriod
// stands in for ProgressiveMediaPeriod's seek-map handling, which is internal there.
package app.source

import app.extractor.SeekMap

class ProgressivePeriod {
    @JvmField var seekMap: SeekMap? = null
    fun applySeekMap(map: SeekMap) { seekMap = map }
}

/** An injection source of one value (Dagger Provider shape). */
interface SourceProvider : app.inject.ValueProvider
