/*
 * Message type combining a name, a label, a tag, a details value and four j1_2 lists; the static
 * block creates one shared default instance and passes it to d1_2.h. m dispatches operation codes:
 * 1 returns the memoized flag, 3 a b2_2 for the default instance whose array names i0_2, ScanInfo
 * and g0_2, 4 a new record, 5 a MessageBuilder and 6 the default. Other codes set the flag.
 * getDetails substitutes h0_2.n() when no details are held.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

public final class ScanRecord extends d1_2 implements u1_2 {
    private static final ScanRecord defaultInstance;
    private int bitField;
    private h0_2 details;
    private byte memoizedIsInitialized;
    private String name;
    private String label;
    private j1_2 firstItems;
    private j1_2 secondItems;
    private j1_2 thirdItems;
    private j1_2 fourthItems;
    private String tag;

    public static ScanRecord getDefaultInstance() {
        return defaultInstance;
    }

    // Dispatches the generated-message operations selected by the operation code.
    @Override
    public final Object m(int method, d1_2 args) {
        switch (method - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                Object[] objects = {"", "", "", "", "", i0_2.class, "", ScanInfo.class, "", "", g0_2.class,
                        ""};
                return new b2_2(defaultInstance, "", objects);
            case 3:
                return new ScanRecord();
            case 4:
                return new builder.MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                // Code 2 lands here too: a non-null args stores 1, a null args stores 0, and the
                // result is null.
                this.memoizedIsInitialized = args == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final h0_2 getDetails() {
        h0_2 details = this.details;
        // The constructor never sets details, so a fresh record always takes the h0_2.n() branch.
        return details == null ? h0_2.n() : details;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLabel() {
        return this.label;
    }

    public final j1_2 getFourthItems() {
        return this.fourthItems;
    }

    public final j1_2 getSecondItems() {
        return this.secondItems;
    }

    public final j1_2 getFirstItems() {
        return this.firstItems;
    }

    public final j1_2 getThirdItems() {
        return this.thirdItems;
    }

    public ScanRecord() {
        // Starts at 2, while m's default branch only ever writes 0 or 1.
        this.memoizedIsInitialized = 2;
        this.name = "";
        this.label = "";
        // All four list fields start as the very same a2_2.d object, not four separate ones.
        j1_2 emptyList = a2_2.d;
        this.firstItems = emptyList;
        this.secondItems = emptyList;
        this.thirdItems = emptyList;
        this.fourthItems = emptyList;
        this.tag = "";
    }

    static {
        ScanRecord instance = new ScanRecord();
        defaultInstance = instance;
        d1_2.h(ScanRecord.class, defaultInstance);
    }
}
