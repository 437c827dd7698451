/*
 * Continuation for AdManager.processLabel. Its Medium, item list, context and iterator are public
 * fields for the resumed call. On resume it stores the value and calls processLabel again.
 */
package app.media2;

import android.content.Context;

import processing.AdManager;
import app.media.model.Medium;
import continuations.BaseContinuation;

import java.util.Iterator;
import java.util.List;

public final class TagContinuation extends BaseContinuation {
    public Object data;
    public int stateBits;
    public final AdManager owner;
    public Medium session;
    public List items;
    public Context context;
    public Iterator iterator;

    public TagContinuation(AdManager adManager, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = adManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        this.stateBits |= Integer.MIN_VALUE;
        // Both leading arguments are null here; only the continuation itself is passed through.
        return this.owner.processLabel(null, null, this);
    }
}
