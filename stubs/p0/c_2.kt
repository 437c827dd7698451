// Stand-in for androidx.core's continuation OutcomeReceiver (p0.c_2): resumes the coroutine with the result or
// the error of a platform call.
package p0

import android.adservices.topics.GetTopicsResponse
import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class c_2(private val continuation: Continuation<GetTopicsResponse>) : OutcomeReceiver<GetTopicsResponse, Exception> {
    override fun onResult(result: GetTopicsResponse) {
        continuation.resume(result)
    }

    override fun onError(error: Exception) {
        continuation.resumeWithException(error)
    }
}
