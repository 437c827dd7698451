// Stand-in for ML Kit's image label (not served here): the label text (a) and its confidence (b).
package uc

class a_2(@JvmField val a: String, @JvmField val b: Float)
