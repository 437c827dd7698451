/*
 * Handles the buttons of the delete-list screen, with `kind` choosing the button. Kind 2 starts
 * authentication with the androidx biometric library's fragment. It first reuses or adds that
 * fragment, then stores the prompt options in its view model and prepares an optional crypto
 * object. It then decides between device-credential confirmation and the biometric flow. Kind 3
 * flips select-all, kinds 0 and 1 both call the back dispatcher, and every other kind opens the
 * "more" popup next to its anchor view, with delete and recover entries.
 */
package app.gallery.delete

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.a_2
import app.media.ViewUtils
import app.tasks.x9_2
import binding.ActivityBinding
import com.google.android.gms.internal.ads.es1
import bindings.PopupMoreDelBinding
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.show.ActivityListDel
import com.norteto.gallery.photo.custom.ViewItemFilter
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import kotlin.math.min
import popup.ConfirmBooleanClick
import popup.DeleteMorePopup
import q.e0_2
import q.f0_2
import q.g0_2
import q.m_2
import androidx.biometric.BiometricFragment
import q.o_2
import q.v_2

class DeleteBarClickListener(
    val activity: ActivityListDel,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val prompt = activity.biometricPrompt
                val options = activity.promptInfo
                val fm = prompt.b as FragmentManager?
                fm?.let {
                    if (it.L()) {
                        Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
                        return
                    }
                } ?: run {
                    Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
                    return
                }

                // An existing fragment is looked up by tag and reused, so repeated clicks do not
                // stack a second one.
                var fragment = (prompt.b as FragmentManager).B("androidx.biometric.BiometricFragment") as BiometricFragment?
                if (fragment == null) {
                    val host = prompt.a
                    fragment = BiometricFragment()
                    val args = Bundle().apply { putBoolean("host_activity", host) }
                    fragment.arguments = args
                    // The new fragment is added under the same tag the lookup above searches for,
                    // so a later click can find it.
                    val transaction = a_2(prompt.b as FragmentManager)
                    transaction.g(0, fragment, "androidx.biometric.BiometricFragment", 1)
                    transaction.d(true)
                    val manager = prompt.b as FragmentManager
                    manager.x(true)
                    manager.C()
                }

                val viewModel = fragment.a
                // The options are stored before the mask, crypto and credential text below are
                // derived from them.
                viewModel.d = options
                var authMask = options.b
                // A zero mask gets a default: with options.a true it is (8 shl 12) or 255 = 32768
                // or 255 = 33023, otherwise 255.
                if (authMask == 0) authMask = if (options.a) 8 shl 12 or 255 else 255

                // A key is made only below API 30 and only when the mask is exactly 15; a mask of
                // 255 on API 28, for example, takes the else branch and clears the crypto object.
                if (Build.VERSION.SDK_INT < 30 && authMask == 15) {
                    var crypto: es1? = null
                    try {
                        // The AES key is generated in AndroidKeyStore under the alias
                        // "androidxBiometric", then read back by that alias and used to initialise
                        // a CBC cipher in mode 1 (Cipher.ENCRYPT_MODE).
                        val keyStore = KeyStore.getInstance("AndroidKeyStore")
                        keyStore.load(null)
                        val b = v_2.b("androidxBiometric", 3)
                        v_2.d(b)
                        v_2.e(b)
                        val keyGen = KeyGenerator.getInstance(
                            "AES",
                            "AndroidKeyStore"
                        )
                        v_2.c(keyGen, v_2.a(b))
                        keyGen.generateKey()
                        val key = keyStore.getKey("androidxBiometric", null) as SecretKey
                        val cipher = Cipher.getInstance("AES/CBC/" + "PKCS7Padding")
                        cipher.init(1, key)
                        crypto = es1(cipher)
                    } catch (e: Exception) {
                        // The listed key-store and cipher exceptions are logged and leave the
                        // crypto object null; any other exception propagates out of onClick.
                        when (e) {
                            is NoSuchPaddingException, is NoSuchAlgorithmException, is CertificateException,
                            is KeyStoreException, is InvalidKeyException, is InvalidAlgorithmParameterException,
                            is UnrecoverableKeyException, is IOException, is NoSuchProviderException ->
                                Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
                            else -> throw e
                        }
                    }
                    viewModel.e = crypto
                } else {
                    viewModel.e = null
                }

                // The credential text is set only when `l()` is true; otherwise the field is reset
                // to null.
                viewModel.j = if (fragment.l()) {
                    fragment.getString(R.string.confirm_device_credential_password)
                } else null

                // This flag ends up true in two ways: on API 29 when no fingerprint, face or iris
                // flag is true, or when `l()` is true and the availability result is not 0.
                var requestConfirm = false
                val ctx = fragment.context
                // The run block lets `return@run` skip the availability check once the API 29 test
                // has already decided.
                run {
                    if (Build.VERSION.SDK_INT == 29) {
                        // Each flag prefers a value stored in the fragment's arguments and falls
                        // back to a package-manager check on the context.
                        val hasFp = fragment.arguments!!.getBoolean(
                            "has_fingerprint",
                            ctx != null && ctx.packageManager != null && f0_2.a(
                                ctx.packageManager
                            )
                        )
                        val hasFace = fragment.arguments!!.getBoolean(
                            "has_face",
                            Build.VERSION.SDK_INT >= 29 && ctx != null && ctx.packageManager != null && g0_2.a(
                                ctx.packageManager
                            )
                        )
                        val hasIris = fragment.arguments!!.getBoolean(
                            "has_iris",
                            Build.VERSION.SDK_INT >= 29 && ctx != null && ctx.packageManager != null && g0_2.b(
                                ctx.packageManager
                            )
                        )
                        if (!hasFp && !hasFace && !hasIris) {
                            requestConfirm = true
                            return@run
                        }
                    }

                    if (fragment.l()) {
                        val injector = e6.d_2(ctx, 6)
                        // The result starts at -1, and each branch below either replaces it or
                        // leaves it.
                        var result = -1
                        val injectorContext: Context? = injector.b
                        val biometricManager = ActivityBinding(injector)
                        // Below API 30 the branches are tried in order: -2, then 12, then 0 or 11,
                        // then API 29 or API 28 checks, and `d()` for older releases.
                        if (Build.VERSION.SDK_INT < 30) {
                            if (!x9_2.b(255)) {
                                result = -2
                            } else if (e0_2.a(injectorContext) == null) {
                                result = 12
                            } else if (x9_2.a(255)) {
                                val km = e0_2.a(injectorContext)
                                result = if (km != null && e0_2.b(km)) {
                                    0
                                } else {
                                    11
                                }
                            } else if (Build.VERSION.SDK_INT == 29) {
                                val biometricManagerCtx = biometricManager.b as BiometricManager?
                                if (biometricManagerCtx == null) {
                                    Log.e(
                                        "BiometricManager",
                                        "Failure in canAuthenticate(). BiometricManager was null."
                                    )
                                    result = 1
                                } else {
                                    result = o_2.a(biometricManagerCtx)
                                }
                            } else if (Build.VERSION.SDK_INT == 28) {
                                if (injectorContext == null || injectorContext.packageManager == null || !f0_2.a(
                                        injectorContext.packageManager
                                    )
                                ) {
                                    result = 12
                                } else {
                                    val km2 = e0_2.a(injectorContext)
                                    // When the first check passes but `d()` is not 0, the result
                                    // stays -1, which still counts as nonzero and requests
                                    // confirmation.
                                    if (km2 != null && e0_2.b(km2)) {
                                        if (biometricManager.d() == 0) result = 0
                                    } else {
                                        result = biometricManager.d()
                                    }
                                }
                            } else {
                                result = biometricManager.d()
                            }
                        } else {
                            val biometricManagerCtx2 = biometricManager.b as BiometricManager?
                            if (biometricManagerCtx2 != null) {
                                // From API 30, the result comes from the platform manager with 255
                                // as the mask, or is 1 if that manager is null.
                                result = q.p.a(biometricManagerCtx2, 255)
                            } else {
                                Log.e(
                                    "BiometricManager",
                                    "Failure in canAuthenticate(). BiometricManager was null."
                                )
                                result = 1
                            }
                        }
                        // For example, a result of 12 sets the flag, and only 0 lets the biometric
                        // path run.
                        if (result != 0) requestConfirm = true
                    }
                }

                // Confirmation sets the view-model flag and calls `n()`. Otherwise `s()` runs at
                // once, or after a 600 ms delay through `m_2` when `viewModel.o` is true.
                if (requestConfirm) {
                    viewModel.m = true
                    fragment.n()
                } else {
                    if (viewModel.o) {
                        fragment.b.postDelayed(m_2(fragment), 600L)
                    } else {
                        fragment.s()
                    }
                }
            }
            3 -> {
                // The new state is the inverse of `allSelected`, so a full selection is cleared
                // and anything less becomes a full selection.
                activity.listAdapter.setSelectAll(!activity.listAdapter.allSelected)
                activity.updateSelectAllState()
            }
            // Kinds 1 and 0 do the same thing.
            1->{
                activity.onBackPressedDispatcher.c()
            }
            0->{
                activity.onBackPressedDispatcher.c()
            }
            else -> {
                val popup: DeleteMorePopup = activity.deleteMorePopup
                // This holds a count of selected items, not ids; it picks the labels below.
                val ids = activity.listAdapter.selectedItems.size
                // Both popup entries share this handler and differ only in the 0 or 1 given to
                // ConfirmBooleanClick.
                val callback = ListDelSelectionHandler(activity,0)
                popup.showing = true
                val cv= popup.clickView
                // Only the alpha is animated, so the view stays VISIBLE and the positioning check
                // below still runs.
                cv.animate().alpha(0.0f).setDuration(300).start()
                val frame = popup.content
                val binding: PopupMoreDelBinding? = popup.binding
                val adView: ConstraintLayout? = binding!!.root
                val panelLayout: LinearLayout? = binding.lSort
                val recoverTextView: ViewItemFilter? = binding.vRecover
                val deleteTextView: ViewItemFilter? = binding.vDelete
                // The binding root is added once, at -1 by -1 (MATCH_PARENT for both); adding a
                // view that already has a parent would throw.
                if (frame.indexOfChild(adView) == -1) {
                    frame.addView(binding.root, -1, -1)
                }

                ViewUtils.setVisible(frame, true)
                if (cv.visibility == View.VISIBLE) {
                    val clickWidth = cv.width
                    val clickLoc = IntArray(2)
                    cv.getLocationOnScreen(clickLoc)
                    val minSide = min(
                        frame.resources.displayMetrics.widthPixels,
                        frame.resources.displayMetrics.heightPixels
                    )
                    // The panel's width is 0.584 of the shorter screen side, and its right edge is
                    // aligned with the anchor's right edge. For example, with a 1080x2340 screen,
                    // the width is 630; an anchor at x 950 and 100 wide gives a left edge of
                    // 950+100-630 = 420.
                    val panelWidth1 = (minSide * 0.584f).toInt()
                    val targetLeft = clickLoc[0] + clickWidth - panelWidth1
                    val clickTop = clickLoc[1]
                    panelLayout!!.translationX = targetLeft.toFloat()
                    panelLayout.translationY = clickTop.toFloat()
                }

                // With nothing selected, the entries act on everything and show the "all" labels.
                if (ids == 0) {
                    deleteTextView!!.setText(R.string.delete_all)
                    recoverTextView!!.setText(R.string.recover_all)
                } else {
                    deleteTextView!!.setText(R.string.delete)
                    recoverTextView!!.setText(R.string.recover)
                }
                deleteTextView.setOnClickListener(ConfirmBooleanClick(popup, callback, 0))
                recoverTextView.setOnClickListener(ConfirmBooleanClick(popup, callback, 1))
            }
        }
    }
}
