// Stand-in for the User Messaging Platform's entry point: d(context) is the per-app instance, g its
// component holder.
package w8;

import android.content.Context;

public final class b_2 {
    private static b_2 instance;

    public final Object g = new g0_2();

    public static synchronized b_2 d(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }
}
