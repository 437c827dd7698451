// A cancellable future under the shrunk name the worker code uses.
package wa

typealias CancellableFuture = java.util.concurrent.Future<*>
