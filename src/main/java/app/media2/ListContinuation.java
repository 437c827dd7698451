/*
 * Continuation for PhotoCleanupTask.cleanupLabels, like ImageSyncContinuation. It adds the results
 * and entries fields, which are set by others and not used here.
 */
package app.media2;

import android.content.Context;

import app.media.dao.PhotoCleanupTask;
import labels.LabelCount;
import continuations.BaseContinuation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListContinuation extends BaseContinuation {
    public Object data;
    public int stateBits;
    public final PhotoCleanupTask owner;
    public LabelCount source;
    public Context context;
    public ArrayList results;
    public List entries;
    public Iterator iterator;
    public long timestamp;

    public ListContinuation(PhotoCleanupTask photoCleanupTask, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = photoCleanupTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Setting the top bit keeps any lower state bits. The stored data and this object are then
        // passed back into cleanupLabels.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.cleanupLabels(null, this);
    }
}
