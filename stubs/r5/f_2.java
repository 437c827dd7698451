// WorkManager's enqueue check under the obfuscated build's name: b = checkContentUriTriggerWorkerLimits.
package r5;

import androidx.work.Configuration;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.EnqueueUtilsKt;

public final class f_2 {
    private f_2() {
    }

    public static void b(WorkDatabase database, Configuration configuration, WorkContinuationImpl continuation) {
        EnqueueUtilsKt.checkContentUriTriggerWorkerLimits(database, configuration, continuation);
    }
}
