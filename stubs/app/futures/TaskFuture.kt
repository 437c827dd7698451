// Guava's ListenableFuture (what concurrent-futures' getFuture returns) under the obfuscated build's name.
package app.futures

typealias TaskFuture = com.google.common.util.concurrent.ListenableFuture<Any?>
