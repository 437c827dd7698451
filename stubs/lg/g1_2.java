// Reads a job's parent handle (kotlinx.coroutines' JobSupport keeps it in a private field), as the obfuscated
// build's g1_2.b.get(job) does; the handle comes back as an l_2 holding its parent job.
package lg;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public final class g1_2 {
    public static final ParentHandle b = new ParentHandle();

    private g1_2() {
    }

    public static final class ParentHandle {
        public Object get(Object job) {
            if (!(job instanceof JobSupport)) return null;
            try {
                Field field = JobSupport.class.getDeclaredField("_parentHandle$volatile");
                field.setAccessible(true);
                Object handle = field.get(job);
                if (handle == null) return null;
                Method parent = handle.getClass().getMethod("getParent");
                parent.setAccessible(true);
                return new l_2((Job) parent.invoke(handle));
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }
}
