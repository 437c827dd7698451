// Stand-in for a shrunk library holder (WorkManager's time limiter, filed under another SDK's package): its
// launcher field c.
package com.google.android.gms.internal.ads

class ap(@JvmField val c: Any?)
