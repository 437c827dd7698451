package callbacks

/** A callback with one argument and a result, as the views and adapters hand them on. */
typealias ActionCallback = (Any?) -> Any?
