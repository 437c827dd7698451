/*
 * Continuation for PhotoCleanupTask.syncMediaStore. It holds an Album, context, item list,
 * iterator and start and end times as public fields that this class never reads.
 */
package app.media2;

import android.content.Context;

import app.media.dao.PhotoCleanupTask;
import app.album2.Album;
import continuations.BaseContinuation;

import java.util.Iterator;
import java.util.List;

public final class SyncContinuation extends BaseContinuation {
    public Object data;
    public int stateBits;
    public final PhotoCleanupTask owner;
    public long end;
    public Album source;
    public Context context;
    public List items;
    public Iterator iterator;
    public long start;

    public SyncContinuation(PhotoCleanupTask photoCleanupTask, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = photoCleanupTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // The top bit is ORed in, so existing lower bits remain. The stored data and this object
        // are then passed back into syncMediaStore with a null first argument.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.syncMediaStore(null, this);
    }
}
