/*
 * Suspension state for MainActivity.processItems, keeping the resumed result, a state word and a
 * list between calls.
 */
package actions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.norteto.gallery.photo.activity.MainActivity;

import java.util.List;

public final class ItemsContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final MainActivity activity;
    public List value;

    public ItemsContinuation(MainActivity mainActivity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state, then re-enters processItems with this same continuation.
        this.state |= Integer.MIN_VALUE;
        return this.activity.processItems(null, this);
    }
}
