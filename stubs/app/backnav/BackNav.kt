// The lifecycle observer that ComponentActivity registers for androidx.activity's OnBackPressedDispatcher:
// once the activity is destroyed, the dispatcher's callbacks are dropped (activity 1.2.4 here has no
// back-invoked dispatcher to hand on).
package app.backnav

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class BackObserver(private val dispatcher: OnBackPressedDispatcher, private val kind: Int, private val activity: ComponentActivity) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) source.lifecycle.removeObserver(this)
    }
}
