/*
 * Continuation that resumes PhotoCleanupTask.cleanup. It has a wider set of public mutable fields
 * than CleanupContinuation, including time bounds, scale limits, counters, an Album and an
 * iterator. None of them is read in this class.
 */
package app.media2;

import android.content.Context;

import app.media.dao.PhotoCleanupTask;
import app.album2.Album;
import app.media.model2.MediumWithExif;
import continuations.BaseContinuation;

import java.util.Iterator;
import java.util.List;

public final class ImportContinuation extends BaseContinuation {
    public Object data;
    public int stateBits;
    public final PhotoCleanupTask owner;
    public MediumWithExif source;
    public Context context;
    public long end;
    public long start;
    public List items;
    public double minScale;
    public double maxScale;
    public long total;
    public long elapsed;
    public long limit;
    public long delta;
    public long offset;
    public Album target;
    public Iterator iterator;

    public ImportContinuation(PhotoCleanupTask photoCleanupTask, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = photoCleanupTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Only the top bit of stateBits is forced on; for example, a prior value of 2 becomes
        // Integer.MIN_VALUE | 2. The result in data is set first.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.cleanup(null, this);
    }
}
