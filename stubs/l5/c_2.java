// WorkManager's SystemJobScheduler helpers under the obfuscated build's name: e lists the jobs that
// WorkManager scheduled, d cancels one of them.
package l5;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import androidx.work.impl.background.systemjob.SystemJobAccess;
import java.util.List;

public final class c_2 {
    private c_2() {
    }

    public static List<JobInfo> e(Context context, JobScheduler jobScheduler) {
        return SystemJobAccess.getPendingJobs(context, jobScheduler);
    }

    public static void d(JobScheduler jobScheduler, int id) {
        try {
            jobScheduler.cancel(id);
        } catch (Throwable t) {
            // a job that can't be cancelled stays; the others still are
        }
    }
}
