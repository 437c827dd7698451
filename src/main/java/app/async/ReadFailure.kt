package app.async

/**
 * State carrying the exception from a failed read; kind is passed to StoreState unchanged.
 */
class ReadFailure(
    kind: Int,
    val readException: Throwable,
) : StoreState(kind) {
    /** The same exception, under the name the data flow reads. */
    val error: Throwable get() = readException
}
