// Guava's ListenableFuture as the compiled Topics code returns it (the value is a topics.api.TopicsResponse).
package futures

typealias TopicsResponseFuture = com.google.common.util.concurrent.ListenableFuture<Any?>
