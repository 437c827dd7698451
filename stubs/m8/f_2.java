// Stand-in for a Play services callback binder that completes a task with the call's result.
package m8;

import android.os.Binder;
import com.google.android.gms.tasks.TaskCompletionSource;

public class f_2 extends Binder {
    public final TaskCompletionSource<?> completion;

    public f_2(TaskCompletionSource<?> completion, int kind) {
        this.completion = completion;
    }
}
