// Stand-in for zoomlayout's ZoomEngine as the obfuscated build names it: c the container view, d its layout
// listener, e(width, height, apply) = setContainerSize.
package pe;

import android.view.View;
import android.view.ViewTreeObserver;

public abstract class j {
    public View c;
    public ViewTreeObserver.OnGlobalLayoutListener d;

    public abstract void e(float width, float height, boolean applyTransformation);
}
