package binding

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import actions.PhotoAlbumCoroutine
import androidx.lifecycle.lifecycleScope
import app.album.PreviewAlbum
import app.album3.ConfirmCallback
import com.norteto.gallery.photo.activity.MainActivity
import e6.d_2

/**
 * The confirm answer of DeleteAlbumDialog opened from the album menu on the main screen (kind 4): the
 * album's links to its media go, then the album row, and the collections show the rest.
 */
class ActivityBinding private constructor(
    val activity: MainActivity?,
    val album: PreviewAlbum?,
    val kind: Int,
    val flag: Boolean,
    injector: d_2?,
) : ConfirmCallback {
    constructor(activity: MainActivity, album: PreviewAlbum, kind: Int, flag: Boolean) : this(activity, album, kind, flag, null)

    /** The merged build's other role, biometric's BiometricManager (DeleteBarClickListener): b is the platform manager. */
    constructor(injector: d_2) : this(null, null, 0, false, injector)

    @JvmField val b: Any? = if (Build.VERSION.SDK_INT >= 29) injector?.b?.getSystemService(BiometricManager::class.java) else null

    private val context: Context? = injector?.b

    /** canAuthenticateWithFingerprint: 0 with an enrolled fingerprint, 12 without the hardware, 11 with none enrolled. */
    @Suppress("DEPRECATION")
    fun d(): Int {
        val manager = FingerprintManagerCompat.from(context ?: return 12)
        return when {
            !manager.isHardwareDetected -> 12
            !manager.hasEnrolledFingerprints() -> 11
            else -> 0
        }
    }

    /** PhotoAlbumCoroutine 3: the album's links and row go, then the collections are refreshed. */
    override fun onConfirm() {
        val activity = activity!!
        PhotoAlbumCoroutine(3, album!!, activity).launchIn(activity.lifecycleScope)
    }
}
