// Stand-in for savedstate's internal Recreator: on the owner's first ON_CREATE it stops observing and
// calls onRecreated on every AutoRecreated class that the restored state lists.
package o4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

class a_2(@JvmField val type: Int, @JvmField val owner: SavedStateRegistryOwner) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_CREATE) {
            throw AssertionError("Next event must be ON_CREATE")
        }
        source.lifecycle.removeObserver(this)
        val bundle = owner.savedStateRegistry.consumeRestoredStateForKey("androidx.savedstate.Restarter") ?: return
        val classes = bundle.getStringArrayList("classes_to_restore")
            ?: throw IllegalStateException("Bundle with restored state for the component \"androidx.savedstate.Restarter\" must contain list of strings by the key \"classes_to_restore\"")
        for (className in classes) {
            // A missing class or one without a no-argument constructor throws the raw reflection
            // exception here, whereas savedstate's Recreator wraps it with an explanatory message.
            val clazz = Class.forName(className, false, a_2::class.java.classLoader)
                .asSubclass(SavedStateRegistry.AutoRecreated::class.java)
            val constructor = clazz.getDeclaredConstructor()
            constructor.isAccessible = true
            constructor.newInstance().onRecreated(owner)
        }
    }
}
