package random

import randomness.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A [RandomProvider] that hands out the current thread's [ThreadLocalRandom].
 */
class ThreadLocalRandomSource : RandomProvider() {
    /**
     * Returns the calling thread's instance, so it must not be shared with other threads.
     */
    override fun createRandom(): Random = ThreadLocalRandom.current()
}
