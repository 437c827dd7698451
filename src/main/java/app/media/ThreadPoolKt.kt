package app.media

import app.tags.NamedThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Creates a fixed-size pool with one thread fewer than the available processors, kept between
 * 2 and 4 threads.
 */
fun createThreadPool(startAsDaemon: Boolean): ExecutorService {
    val factory = NamedThreadFactory(startAsDaemon)
    val available = Runtime.getRuntime().availableProcessors() - 1
    // Clamps the pool to 2..4 threads: one processor still gives 2 threads, sixteen give 4.
    val count = maxOf(2, minOf(available, 4))
    return Executors.newFixedThreadPool(count, factory)
}
