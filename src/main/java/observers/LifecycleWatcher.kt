package observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.internal.ads.es1

/**
 * Stand-in for the lifecycle observer of viewpager2's FragmentStateAdapter enforcer: each step of the
 * host's lifecycle lets the enforcer pick the resumed page again.
 */
class LifecycleWatcher(val kind: Int, val enforcer: es1) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        enforcer.b(false)
    }
}
