/*
 * Constraint controller for work that needs a network request, usable only through its tracking
 * flow.
 */
package app.work.network

import android.net.ConnectivityManager
import app.stateflow.CallbackFlow
import controllers.ConstraintController
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import model.WorkSpec
import reactive.TrackBlock
import work.Constraints

class NetworkRequestConstraintController(
    @JvmField val connectivityManager: ConnectivityManager
) : ConstraintController {

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkRequest != null
    }

    /**
     * The one-shot check is refused: a spec with a network request throws IllegalStateException,
     * and every other spec is reported as unconstrained.
     */
    override fun isConstrained(workSpec: WorkSpec): Boolean {
        if (hasConstraint(workSpec)) {
            throw IllegalStateException("isCurrentlyConstrained() must never be called on" + "NetworkRequestConstraintController. isCurrentlyConstrained() is called only on older " +
                    "platforms where NetworkRequest isn't supported")
        }
        return false
    }

    /**
     * Wraps a TrackBlock for these constraints in a CallbackFlow with an empty coroutine context
     * and a suspending overflow policy.
     */
    override fun track(constraints: Constraints): CallbackFlow<ConstraintsState> {
        val callbackFlow = TrackBlock(constraints, this, null, 11, false)
        val context = EmptyCoroutineContext
        return CallbackFlow(callbackFlow, context, -2, BufferOverflow.SUSPEND)
    }
}
