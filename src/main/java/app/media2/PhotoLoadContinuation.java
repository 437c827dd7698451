/*
 * Continuation for AdManager.processExif. It holds a Medium, several strings, ExifData, numeric
 * scores and counters as public mutable fields. On resume it stores the value and re-enters
 * processExif.
 */
package app.media2;

import processing.AdManager;
import app.media.model2.ExifData;
import app.media.model.Medium;
import continuations.BaseContinuation;

public final class PhotoLoadContinuation extends BaseContinuation {
    public Object value;
    public int stateBits;
    public final AdManager owner;
    public Medium session;
    public String title;
    public String label;
    public String description;
    public String category;
    public String tag;
    public String query;
    public ExifData client;
    public Object result;
    /**
     * threshold, minScore and maxScore are boxed Doubles, so unlike the primitive fields they can
     * be null.
     */
    public Double threshold;
    public int index;
    public int count;
    public Double minScore;
    public Double maxScore;
    public float ratio;
    public long timestamp;
    public int total;

    public PhotoLoadContinuation(AdManager adManager, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = adManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.stateBits |= Integer.MIN_VALUE;
        // Both leading arguments are null; the continuation itself is the only non-null argument.
        return this.owner.processExif(null, null, this);
    }
}
