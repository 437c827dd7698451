// Stand-in for a shrunk library callback (webkit start-up listener, filed under another SDK's package): a(result)
// receives the start-up result.
package com.google.android.gms.internal.ads

import app.adconfig.RequestOptions

open class s00 {
    @JvmField var result: RequestOptions? = null
    open fun a(result: RequestOptions) { this.result = result }
}
