// Stand-in for the maps library's CameraUpdateFactory delegate holder: a is the factory's binder proxy
// (ICameraUpdateFactoryDelegate), taken from the library once Play services has set it up, else null.
package app.media;

import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;

import java.lang.reflect.Field;

public final class a8_2 {
    public static x_2 a = factory();

    private static x_2 factory() {
        for (Field field : CameraUpdateFactory.class.getDeclaredFields()) {
            if (field.getType() != ICameraUpdateFactoryDelegate.class) continue;
            try {
                field.setAccessible(true);
                ICameraUpdateFactoryDelegate delegate = (ICameraUpdateFactoryDelegate) field.get(null);
                return delegate == null ? null : new x_2(delegate.asBinder(), "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
