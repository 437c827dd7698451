// AndroidX core's OnApplyWindowInsetsListener under its shrunk name (n = onApplyWindowInsets).
package t0;

import android.view.View;

public interface s_2 {
    v1_2 n(View view, v1_2 insets);
}
