// Stand-in for DataStore's InitializerApi: produce hands the store's data to a transform and keeps its result.
package app.async

interface TaskProducer {
    suspend fun produce(transform: suspend (Any?) -> Any?): Any?
}
