// WorkManager's constraint controller (androidx.work.impl.constraints.controllers), under the names the
// compiled controller code uses.
package controllers

import app.stateflow.CallbackFlow
import app.work.network.ConstraintsState
import model.WorkSpec
import work.Constraints

interface ConstraintController {
    fun hasConstraint(workSpec: WorkSpec): Boolean
    fun isConstrained(workSpec: WorkSpec): Boolean
    fun track(constraints: Constraints): CallbackFlow<ConstraintsState>
}
