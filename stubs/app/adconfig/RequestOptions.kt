// webkit's WebViewStartUpResult (webkit is on the class path) under the name the start-up code uses.
package app.adconfig

typealias RequestOptions = androidx.webkit.WebViewStartUpResult
