// WorkManager's EnqueueRunnable.addToDatabase under the obfuscated build's name: a(continuation) stores its
// work and tells whether it needs scheduling.
package r5;

import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.utils.EnqueueRunnable;

public final class b_2 {
    private b_2() {
    }

    public static boolean a(WorkContinuationImpl continuation) {
        return EnqueueRunnable.addToDatabase(continuation);
    }
}
