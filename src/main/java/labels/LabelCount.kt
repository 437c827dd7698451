package labels

/** A label and how many media carry it. */
data class LabelCount(val text: String, val photoCount: Int)
