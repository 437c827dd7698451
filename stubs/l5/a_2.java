// WorkManager's JobScheduler lookup under the obfuscated build's name: b(context) is the JobScheduler
// of WorkManager's own namespace.
package l5;

import android.app.job.JobScheduler;
import android.content.Context;
import androidx.work.impl.background.systemjob.JobSchedulerExtKt;

public final class a_2 {
    private a_2() {
    }

    public static JobScheduler b(Context context) {
        return JobSchedulerExtKt.getWmJobScheduler(context);
    }
}
