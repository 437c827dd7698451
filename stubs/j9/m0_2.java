// Stand-in for the analytics library's internal log channel: b, c, d and e log a message with none to
// three arguments.
package j9;

import android.util.Log;

public class m0_2 {
    private final int priority;

    public m0_2(int priority) {
        this.priority = priority;
    }

    public void b(String message) {
        Log.println(priority, "Measurement", String.valueOf(message));
    }

    public void c(Object arg, String message) {
        Log.println(priority, "Measurement", message + ": " + arg);
    }

    public void d(Object arg1, Object arg2, String message) {
        Log.println(priority, "Measurement", message + ": " + arg1 + ", " + arg2);
    }

    public void e(String message, Object arg1, Object arg2, Object arg3) {
        Log.println(priority, "Measurement", message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
