// Stand-in for a shrunk library callback (webkit start-up listener, filed under another SDK's package): a(result)
// receives the start-up result.
package com.google.android.gms.internal.ads

import androidx.webkit.WebViewStartUpResult

open class s00 {
    @JvmField var result: WebViewStartUpResult? = null
    open fun a(result: WebViewStartUpResult) { this.result = result }
}
