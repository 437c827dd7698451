package app.stateflow

import app.transform.ValueTransform

// emits the transformed value of each upstream value
class TransformLambda(
    private val transform: ValueTransform
) : suspend (FlowCollector, Any?) -> Unit {

    /**
     * A null result is still emitted; no value is skipped.
     */
    override suspend fun invoke(collector: FlowCollector, value: Any?) {
        val result = transform.invoke(value)
        collector.emit(result)
    }
}
