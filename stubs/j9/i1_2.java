// Stand-in for the analytics library's internal component holder: f its logger; l(component) checks
// that a component was created.
package j9;

public class i1_2 {
    public Logger f = new Logger();

    public static void l(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    // The log channels by level: f errors, g and h service/client errors, i to k warnings, l info,
    // m verbose, n debug.
    public static class Logger {
        public final m0_2 f = new m0_2(android.util.Log.ERROR);
        public final m0_2 g = new m0_2(android.util.Log.ERROR);
        public final m0_2 h = new m0_2(android.util.Log.ERROR);
        public final m0_2 i = new m0_2(android.util.Log.WARN);
        public final m0_2 j = new m0_2(android.util.Log.WARN);
        public final m0_2 k = new m0_2(android.util.Log.WARN);
        public final m0_2 l = new m0_2(android.util.Log.INFO);
        public final m0_2 m = new m0_2(android.util.Log.VERBOSE);
        public final m0_2 n = new m0_2(android.util.Log.DEBUG);
    }
}
