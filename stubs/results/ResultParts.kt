// The activity result API's parts under the names the shrunk code uses; ResultCallback is the billing
// offer dialog's result hook (play-billing internal).
package results

typealias ActivityResultData = androidx.activity.result.ActivityResult

interface ResultCallback {
    fun onOfferDialogResult(o: Any)
}
