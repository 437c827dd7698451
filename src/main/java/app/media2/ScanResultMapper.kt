/*
 * Resumes a waiting coroutine with labels built from a scan result for one medium. For kind 0 it
 * turns each result element into a LabelData for the source medium. For any other kind, a
 * non-empty result becomes one fixed "qr-code" label with confidence 0.9, and a null or empty
 * result resumes with null. Each call resumes the continuation once.
 */
package app.media2

import app.label.LabelData
import app.media.model.Medium
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ScanResultMapper(
    val resumeCont: CancellableContinuation<List<LabelData>?>,
    val source: Medium,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val labels = input as List<uc.a_2>
                resumeCont.resume(labels.map {
                    // Passes each element's a and b to LabelData, with 0L as the first value and
                    // the medium's media-store id as the second.
                    LabelData(0L, source.mediaStoreId, it.a, it.b)
                })
                Unit
            }

            else -> {
                // Null and empty lists are both treated as having found nothing.
                if ((input as List<*>?).isNullOrEmpty()) {
                    resumeCont.resume(null)
                } else {
                    resumeCont.resume(
                        listOf(
                            LabelData(
                                0L,
                                source.mediaStoreId,
                                "qr-code",
                                0.9f
                            )
                        )
                    )
                }
                Unit
            }
        }
    }

}
