// Stand-in for Media3's HandlerWrapper under its shrunk name: c(task) posts the task to its handler.
package w1;

import android.os.Handler;

public class s_2 {
    public final Handler handler;

    public s_2(Handler handler) {
        this.handler = handler;
    }

    public boolean c(Runnable task) {
        return handler.post(task);
    }
}
