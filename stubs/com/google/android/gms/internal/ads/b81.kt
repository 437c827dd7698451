// An internal holder of the Google Mobile Ads SDK (not served): its field b names a preferences data store file.
package com.google.android.gms.internal.ads

class b81(@JvmField val b: String)
