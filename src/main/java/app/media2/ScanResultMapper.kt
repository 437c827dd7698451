package app.media2

import app.media.model.Medium
import vd.LabelData

class ScanResultMapper(
    val resumeCont: lg.i,
    val source: Medium,
    val kind: Int,
) : ag.l_2 {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val labels = input as List<uc.a_2>
                resumeCont.resumeWith(labels.map {
                    // Each label gets id 0 and is tied to the source's MediaStore id.
                    LabelData(0L, source.mediaStoreId, it.a, it.b)
                })
                Unit
            }

            else -> {
                // A null or empty result resumes with null. Any non-empty result gives one
                // "qr-code" label with confidence 0.9, however many items it holds.
                if ((input as List<*>?).isNullOrEmpty()) {
                    resumeCont.resumeWith(null)
                } else {
                    resumeCont.resumeWith(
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
