package app.async

/**
 * Single shared state before the first read, at level -1.
 */
object EmptyState : StoreState(-1)
