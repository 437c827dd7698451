/*
 * Merges and saves bundles for the SavedStateHandle objects held by a lazily created t0_2. b()
 * reads the registry's bundle for one key once and merges it into c. saveState() writes c plus
 * each handle's current non-empty state, then clears the flag so the next b() reads the registry
 * again.
 */
package androidx.lifecycle

import android.os.Bundle

import androidx.core.os.bundleOf

class s0_2(
    savedStateRegistry: androidx.savedstate.SavedStateRegistry,
    viewModelStoreOwner: ViewModelStoreOwner
) :
    androidx.savedstate.SavedStateRegistry.SavedStateProvider {
    @JvmField
    var b = false

    @JvmField
    var c: Bundle? = null

    @JvmField
    val a: androidx.savedstate.SavedStateRegistry = savedStateRegistry

    /**
     * d is produced by r0_2 tag 0, which calls q0_2.f with the owner, and is created only on first
     * access.
     */
    @JvmField
    val d: Lazy<Any?> = lazy(r0_2(0, viewModelStoreOwner))

    override fun saveState(): Bundle {
        val result: Bundle = bundleOf()
        val restoredState = c
        if (restoredState != null) {
            result.putAll(restoredState)
        }

        // Handle states overwrite keys copied from c, so current state wins over restored state,
        // while empty bundles are skipped and leave any restored value in place.
        for (entry in (d.value as t0_2).b.entries) {
            val key = entry.key as String
            val savedState = (entry.value as SavedStateHandle).savedStateProvider().saveState()
            if (!savedState.isEmpty) {
                result.putBundle(key, savedState)
            }
        }

        b = false
        return result
    }

    fun b() {
        // Repeated calls do nothing until saveState resets b.
        if (!b) {
            val map = a.a("androidx.lifecycle.internal.SavedStateHandlesProvider")
            val bundle = bundleOf()
            val restoredState = c
            if (restoredState != null) {
                bundle.putAll(restoredState)
            }

            if (map != null) {
                // Registry entries are added after c, so they replace c's values under the same
                // key.
                bundle.putAll(map)
            }

            c = bundle
            b = true
            // Forces creation of the lazily provided value.
            val providerStateHandles = d.value as t0_2
        }
    }
}
