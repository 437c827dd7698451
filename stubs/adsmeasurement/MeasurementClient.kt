// Stand-in for Privacy Sandbox ads-adservices' MeasurementManager client (not on the class path): there is no
// attribution service on this device, so a registered source is kept locally.
package adsmeasurement

import android.net.Uri
import android.view.InputEvent

class SourceRegistrar {
    @JvmField val sources = ArrayList<Pair<Uri, InputEvent?>>()
    fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) { sources.add(attributionSource to inputEvent) }
}

class MeasurementClient(@JvmField val registrar: SourceRegistrar)
