// Stand-in for material's MaterialBottomContainerBackHelper (material 1.10+, newer than the one served here):
// b is the sheet's view, b(progress) moves it for a back gesture's progress.
package animation;

import android.view.View;

public abstract class g_2 {
    public View b;

    public abstract void b(float progress);
}
