package app.label

/** A row of label_data: one image label found on a medium, with its confidence (0..1); id 0 lets the table number it. */
data class LabelData(val id: Long, val mediaStoreId: Long, val text: String, val confidence: Float)
