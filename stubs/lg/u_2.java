// kotlinx.coroutines' Job key under the obfuscated build's name: b is Job.Key.
package lg;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public final class u_2 {
    public static final CoroutineContext.Key<Job> b = Job.Key;

    private u_2() {
    }
}
