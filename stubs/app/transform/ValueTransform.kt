// Stand-in for the transform function that the copied mapLatest body (app.stateflow.TransformLambda) applies.
package app.transform

interface ValueTransform {
    suspend operator fun invoke(value: Any?): Any?
}
