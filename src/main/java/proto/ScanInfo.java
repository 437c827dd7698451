/*
 * Message type with a status number and title, description and subtitle strings; the static block
 * builds a shared default instance and passes it to d1_2.h. m answers operation codes like the
 * other message types, except that code 1 always returns 1 because there is no memoized flag, and
 * unlisted codes return null without storing anything. getStatus turns the raw number into a
 * 1-based value.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

public final class ScanInfo extends d1_2 implements u1_2 {
    private static final ScanInfo defaultInstance;
    private int bitField;
    private int status;
    private String title;
    private String description;
    private String subtitle;

    public static ScanInfo getDefaultInstance() {
        return defaultInstance;
    }

    // Dispatches the generated-message operations selected by the operation code.
    @Override
    public final Object m(int method, d1_2 args) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // StatusVerifier.INSTANCE is the only entry in this array that is not a string.
                Object[] objects = {"", "", StatusVerifier.INSTANCE, "", "", ""};
                return new b2_2(defaultInstance, "", objects);
            case 3:
                return new ScanInfo();
            case 4:
                return new builder.MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getDescription() {
        return this.description;
    }

    // Maps the stored status number 0..2 to 1..3; unknown numbers give 1.
    public final int getStatus() {
        int status = this.status;
        int result;
        // Example: a stored 1 gives 2 and a stored 2 gives 3, while a stored 7 falls to 0 and then
        // returns 1, the same as a stored 0.
        if (status != 0) {
            result = 2;
            if (status != 1) {
                if (status != 2) {
                    result = 0;
                } else {
                    result = 3;
                }
            }
        } else {
            result = 1;
        }
        if (result == 0) {
            return 1;
        }
        return result;
    }

    public ScanInfo() {
        // The strings start non-null, so the getters never return null on a fresh instance.
        this.title = "";
        this.description = "";
        this.subtitle = "";
    }

    static {
        ScanInfo instance = new ScanInfo();
        defaultInstance = instance;
        d1_2.h(ScanInfo.class, defaultInstance);
    }
}
