// Stand-in for material's package-private DropdownMenuEndIconDelegate: p() refreshes the end icon's state,
// r is the fade animator started after it.
package ma;

import android.animation.Animator;

public abstract class k_2 {
    public Animator r;

    public abstract void p();
}
