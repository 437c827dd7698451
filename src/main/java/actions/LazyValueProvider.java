/*
 * Zero-argument callback whose result is chosen by id: the Unit value, the current time, a random
 * number, TRUE, or methods found by reflection on SQLiteDatabase. Each reflective lookup yields
 * null instead of throwing when it fails.
 */
package actions;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import app.callback.OnSelectionChange;
import app.lang.UnitValue;
import app.reflect.ReflectionCache;
import com.norteto.gallery.photo.activity.ActivitySplash;

import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.random.Random;

public final class LazyValueProvider implements OnSelectionChange {
    public final int id;

    public LazyValueProvider(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        int type = this.id;
        final Object unit = UnitValue.INSTANCE;
        Method found = null;
        switch (type) {
            case 0:
                int i = ActivitySplash.INITIAL_FLAG;
                return unit;
            case 1:
                return System.currentTimeMillis();
            case 2:
                // nextInt(2147418112) gives 0 to 2147418111, so adding 65536 yields a value from
                // 65536 up to Integer.MAX_VALUE.
                return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
            case 3:
                return unit;
            case 4:
                return Boolean.TRUE;
            case 5:
                try {
                    // Finds the declared, parameterless getThreadSession and makes it callable;
                    // any Throwable leaves found null.
                    Method method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    method.setAccessible(true);
                    found = method;
                } catch (Throwable unused) {
                }
                return found;
            default:
                try {
                    // Reads the cached getThreadSession Method and looks on its return type for
                    // beginTransaction(int, SQLiteTransactionListener, int, CancellationSignal). A
                    // null Method, a missing overload or any error returns null, and accessibility
                    // is left unchanged.
                    Method method2 = (Method) ((Lazy) ReflectionCache.getThreadSession).getValue();
                    Class<?> returnType = method2 != null ? method2.getReturnType() : null;
                    if (returnType != null) {
                        found = returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                    }
                } catch (Throwable unused2) {
                }
                return found;
        }
    }

    /**
     * This overload fixes id at 3, whose result is the Unit value.
     */
    public LazyValueProvider(DefaultConstructorMarker token) {
        this.id = 3;
    }
}
