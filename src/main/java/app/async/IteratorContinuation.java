/*
 * Saved state for a suspended SuspendBatch.runEach call, keeping an iterator and its source
 * between resumptions.
 */
package app.async;

import app.util.SuspendBatch;
import java.io.Serializable;
import java.util.Iterator;

public final class IteratorContinuation extends sf.c_2 {
    public Iterator iterator;
    public Serializable source;
    public int flags;
    public Object result;

    public IteratorContinuation(qf.c_2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With no owner field, resumption calls the static runEach with two null arguments and
        // this object, after the top flag bit is set.
        this.flags |= Integer.MIN_VALUE;
        return SuspendBatch.runEach(null, null, this);
    }
}
