/*
 * Continuation for PhotoCleanupTask.cleanupLabels. The public source, context, iterator and
 * timestamp fields are not read here; they are left for the resumed method.
 */
package app.media2;

import android.content.Context;

import app.media.dao.PhotoCleanupTask;
import labels.LabelCount;
import continuations.BaseContinuation;

import java.util.Iterator;

public final class ImageSyncContinuation extends BaseContinuation {
    public Object data;
    public int stateBits;
    public final PhotoCleanupTask owner;
    public LabelCount source;
    public Context context;
    public Iterator iterator;
    public long timestamp;

    public ImageSyncContinuation(PhotoCleanupTask photoCleanupTask, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = photoCleanupTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // The resumed value is saved before the top bit is set. After that, cleanupLabels is
        // re-entered with a null first argument and this object.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.cleanupLabels(null, this);
    }
}
