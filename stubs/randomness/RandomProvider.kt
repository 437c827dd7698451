// Stand-in for the Kotlin standard library's internal AbstractPlatformRandom (no public equivalent):
// a kotlin.random.Random that draws its numbers from the java.util.Random that createRandom gives.
package randomness

import java.util.Random

abstract class RandomProvider : kotlin.random.Random() {
    abstract fun createRandom(): Random

    // The upper bitCount bits of a random Int; 0 bits give 0.
    override fun nextBits(bitCount: Int): Int =
        createRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = createRandom().nextInt()
}
