package widgets

/** Receives a position worked out off the main thread (CoroutineLambda case 3). */
interface PositionTarget {
    fun applyPosition(position: Int)
}
