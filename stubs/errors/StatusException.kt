// The failure of a Play services call under the name the shrunk code uses (play-services-base ApiException).
package errors

typealias StatusException = com.google.android.gms.common.api.ApiException
