/*
 * Continuation for PhotoCleanupTask.cleanup. It keeps that task and the caller's continuation, and
 * on resume it calls cleanup again with itself.
 */
package app.media2;

import android.content.Context;

import app.media.dao.PhotoCleanupTask;
import continuations.BaseContinuation;

public final class CleanupContinuation extends BaseContinuation {
    public Object data;
    public int stateBits;
    public final PhotoCleanupTask owner;
    public Context context;

    public CleanupContinuation(PhotoCleanupTask photoCleanupTask, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = photoCleanupTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // OR-ing Integer.MIN_VALUE sets only the top bit and keeps the lower bits. Data is stored
        // first so the re-entered call can read it.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.cleanup(null, this);
    }
}
