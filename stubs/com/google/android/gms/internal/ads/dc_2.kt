// WorkManager's per-request network callback under the shrunk name one compiled file uses.
package com.google.android.gms.internal.ads

typealias dc_2 = NetworkStateCallback
