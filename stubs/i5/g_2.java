// WorkManager's Schedulers.schedule under the obfuscated build's name.
package i5;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import java.util.List;

/**
 * Passes its three arguments unchanged to WorkManager's Schedulers.schedule, so it behaves as that
 * method does.
 */
public final class g_2 {
    private g_2() {
    }

    public static void b(Configuration configuration, WorkDatabase database, List<Scheduler> schedulers) {
        Schedulers.schedule(configuration, database, schedulers);
    }
}
