// Stand-in for zoomlayout's internal MatrixController: o holds its running animators, c its state
// controller, whose b(state) is told when they have all ended (0 = idle).
package se;

import android.animation.Animator;
import java.util.Collection;

public abstract class b_2 {
    public Collection<Animator> o;
    public State c;

    public interface State {
        boolean b(int state);
    }
}
