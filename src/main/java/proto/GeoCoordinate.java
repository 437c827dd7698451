/*
 * Message type holding a latitude and a longitude, read through getters. The static block creates
 * one shared default instance and passes it to d1_2.h. m serves operation codes: 1 returns the
 * memoized flag, 3 a b2_2 built from the default instance, 4 a new empty instance, 5 a
 * MessageBuilder for the default, and 6 the default itself.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

public final class GeoCoordinate extends d1_2 implements u1_2 {
    private static final GeoCoordinate defaultInstance;
    private int bitField;
    private double latitude;
    private double longitude;
    private byte memoizedIsInitialized;

    public static GeoCoordinate getDefaultInstance() {
        return defaultInstance;
    }

    // Dispatches the generated-message operations selected by the operation code.
    @Override
    public final Object m(int method, d1_2 args) {
        switch (method - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                Object[] objects = {"", "", ""};
                return new b2_2(defaultInstance, "", objects);
            case 3:
                return new GeoCoordinate();
            case 4:
                return new builder.MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                // Any other code, including 2, stores 1 when args is non-null and 0 otherwise, and
                // then returns null.
                this.memoizedIsInitialized = args == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public GeoCoordinate() {
        // Starts at 2, a value that m's default branch never stores, since it only writes 0 or 1.
        this.memoizedIsInitialized = 2;
    }

    static {
        GeoCoordinate instance = new GeoCoordinate();
        defaultInstance = instance;
        d1_2.h(GeoCoordinate.class, defaultInstance);
    }
}
