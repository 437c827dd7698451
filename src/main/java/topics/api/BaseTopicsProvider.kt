/*
 * Wraps the Android TopicsManager callback API in a suspend function. fetchTopics builds a
 * GetTopicsRequest, suspends until getTopics reports back, and maps the GetTopicsResponse to the
 * app's TopicsResponse. createRequest and parseResponse are open, and fetchTopicsInternal calls
 * them through the provider, so subclass overrides decide how requests are built and results
 * mapped.
 */
package topics.api

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import c2.v_2
import e4.d_2
import kotlinx.coroutines.suspendCancellableCoroutine
import p0.c_2

abstract class BaseTopicsProvider(val topicsManager: TopicsManager) {
    open suspend fun fetchTopics(request: TopicsRequest): TopicsResponse {
        return fetchTopicsInternal(this, request)
    }
    open fun createRequest(request: TopicsRequest): GetTopicsRequest {
        return v_2.g(v_2.f()).build()
    }
    
    open fun parseResponse(response: GetTopicsResponse): TopicsResponse {
        // Each platform topic becomes a Topic2 with its topic id, taxonomy version and model
        // version, in response order.
        val result = arrayListOf<Topic2>()
        for (ele in response.topics) {
            result.add(
                Topic2(ele.topicId, ele.taxonomyVersion, ele.modelVersion)
            )
        }
        return TopicsResponse(result)
    }
    private suspend fun fetchTopicsInternal(
        provider: BaseTopicsProvider,
        topicsRequest: TopicsRequest
    ) : TopicsResponse {
        val request = provider.createRequest(topicsRequest)
        // The coroutine stays suspended until the callback object built around the continuation
        // resumes it; cancelling the caller cancels this wait.
        val response = suspendCancellableCoroutine { continuation ->
            provider.topicsManager.getTopics(
                request,
                d_2(0),
                c_2(continuation)
            )
        }
        return provider.parseResponse(response)
    }
}
