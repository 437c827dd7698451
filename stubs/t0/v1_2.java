// AndroidX core's WindowInsetsCompat under its shrunk name.
package t0;

import androidx.core.view.WindowInsetsCompat;

public class v1_2 extends WindowInsetsCompat {
    public v1_2(WindowInsetsCompat insets) {
        super(insets);
    }
}
