/*
 * Continuation that, when resumed, stores the result and sets the top bit of stateBits. It then
 * calls MediaUtilsKt.geocodeLocation again with null, zero coordinates and itself.
 */
package app.media2;

import app.media.MediaUtilsKt;
import coroutines.Continuation2;
import continuations.BaseContinuation;

public final class DetectContinuation extends BaseContinuation {
    public Object data;
    public int stateBits;

    public DetectContinuation(Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return MediaUtilsKt.geocodeLocation(null, 0d, 0d, this);
    }
}
