// Play services basement's Preconditions under the name the ML Kit error code uses.
package common

object Checks {
    @JvmStatic
    fun checkNotEmpty(value: String?, message: Any): String =
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(value, message)
}
