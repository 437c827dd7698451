/*
 * A topics provider whose request and parsing behavior is fixed by an integer version given at
 * construction. Versions 0, 1, 2 and 4 build requests that copy shouldRecordObservation from the
 * app's request, and every other version falls back to the base request. Responses are parsed with
 * the toTopicsResult extension for versions 0 and 2 and with the base Topic2 mapping for all
 * others.
 */
package topics.api

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import app.media.toTopicsResult
import c2.v_2

class VersionedTopicsProvider(topicsManager2 : TopicsManager, version : Int) :
    BaseTopicsProvider(topicsManager2) {
    /**
     * Fixed at construction and read on every call by both overrides.
     */
    val version = version
    override fun createRequest(request: TopicsRequest) : GetTopicsRequest {
        return when(this.version) {
            0 -> {
                v_2.g(v_2.f())
                .setShouldRecordObservation(request.shouldRecordObservation)
                .build()
            }
            1 -> {
                v_2.g(v_2.f())
                .setShouldRecordObservation(request.shouldRecordObservation)
                .build()
            }
            2 -> {
                v_2.g(v_2.f())
                .setShouldRecordObservation(request.shouldRecordObservation)
                .build()
            }
            4 -> {
                v_2.g(v_2.f())
                .setShouldRecordObservation(request.shouldRecordObservation)
                .build()
            }
            else -> {
                // Version 3 and any other unlisted value use the base request, which does not set
                // shouldRecordObservation.
                super.createRequest(request)
            }
        }
    }
    override fun parseResponse(response : GetTopicsResponse) : TopicsResponse {
        return when(this.version) {
            0, 2 -> {
                response.toTopicsResult()
            }
            else -> {
                // Versions 1, 4 and any unlisted value map each topic through the base Topic2
                // conversion.
                super.parseResponse(response)
            }
        }
    }
}
