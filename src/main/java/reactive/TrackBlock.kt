package reactive

import app.async.CoroutineLambda

/** WorkManager's network-constraint producer block under the name the controller uses: CoroutineLambda 11. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun TrackBlock(constraints: Any?, controller: Any?, continuation: Any?, caseIndex: Int, unused: Boolean) =
    CoroutineLambda(constraints, controller, caseIndex, unused)
