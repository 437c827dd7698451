// Reaches SystemJobScheduler's package-private getPendingJobs (the jobs WorkManager's own service holds).
package androidx.work.impl.background.systemjob;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import java.util.List;

public final class SystemJobAccess {
    private SystemJobAccess() {
    }

    public static List<JobInfo> getPendingJobs(Context context, JobScheduler jobScheduler) {
        return SystemJobScheduler.getPendingJobs(context, jobScheduler);
    }
}
