/*
 * Stores the emitted value in result, then throws AbortFlowException to stop the upstream
 * collection at once.
 */
package app.stateflow

import app.flowinternal.AbortFlowException
import kotlin.jvm.internal.Ref

class AbortCollector(
    @JvmField val result: Ref.ObjectRef<Any?>,
    @JvmField val kind: Int
) : FlowCollector {
    override suspend fun emit(value: Any?) {

        result.element = value
        throw AbortFlowException(this)
    }
}
