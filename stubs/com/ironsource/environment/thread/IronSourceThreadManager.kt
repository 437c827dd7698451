// Stand-in for the ironSource SDK's thread manager (the SDK is not served): b runs a task and counts the latch down.
package com.ironsource.environment.thread

import java.util.concurrent.CountDownLatch

object IronSourceThreadManager {
    @JvmStatic
    fun b(task: Runnable, latch: CountDownLatch) {
        try { task.run() } finally { latch.countDown() }
    }
}
