/*
 * Second continuation for AdManager.processExif, with its own field set. It covers paths, URLs, a
 * name, an iterator, scale, coordinate bounds and paging numbers, plus image size, timing and key
 * strings. The resume value is kept in lastResult rather than data.
 */
package app.media2;

import android.content.Context;

import processing.AdManager;
import app.media.model.Medium;
import continuations.BaseContinuation;

import java.io.IOException;
import java.util.Iterator;

public final class ScanContinuation extends BaseContinuation {
    public Object lastResult;
    public int stateBits;
    public final AdManager owner;
    public Medium session;
    public String path;
    public String url;
    public Context context;
    public String name;
    public Iterator iterator;
    public float scale;
    public Object result;
    /**
     * maxValue, minValue and coordinateValue are boxed Doubles and may be null.
     */
    public Double maxValue;
    public Double minValue;
    public Double coordinateValue;
    public int offset;
    public int limit;
    public int page;
    public int width;
    public int height;
    public long delay;
    public long startTime;
    public String suffix;
    public String prefix;
    public String key;
    public String mimeType;

    public ScanContinuation(AdManager adManager, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = adManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        // The top bit goes on without clearing lower bits. processExif is then called with two
        // nulls and this object.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.processExif(null, null, this);
    }
}
