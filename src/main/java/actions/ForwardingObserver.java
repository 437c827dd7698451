/*
 * LiveData observer that passes each change to one of three function objects, cast by type: 0
 * expects MainActivityAction, 1 ShowPagerUpdater, and anything else CallbackDispatcher. A target
 * of the wrong type for its code throws ClassCastException on first use. Equality and hashing
 * delegate to the target, so two wrappers around equal targets count as the same observer.
 */
package actions;

import androidx.lifecycle.Observer;

import kotlin.Function;
import app.gallery.delete.ShowPagerUpdater;

public final class ForwardingObserver implements Observer
{
    public final int type;
    public final Function target;

    public ForwardingObserver(int type, Function target)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch(type)
        {
            case 0:
                ((MainActivityAction) target).invoke(obj);
                break;
            case 1:
                ((ShowPagerUpdater) target).invoke(obj);
                break;
            default:
                ((CallbackDispatcher) target).invoke(obj);
        }
    }

    /**
     * Returns the target under its type's cast; equals reads the other wrapper's target through
     * this.
     */
    public final Function getFunction() {
        switch(type)
        {
            case 0:
                return (MainActivityAction) target;
            case 1:
                return (ShowPagerUpdater) target;
            default:
                return (CallbackDispatcher) target;
        }
    }

    @Override
    public final boolean equals(Object other) {
        switch(type)
        {
            case 0:
                return other instanceof Observer && other instanceof ForwardingObserver ? ((MainActivityAction) target).equals(((ForwardingObserver) other).getFunction()) : false;
            case 1:
                return other instanceof Observer && other instanceof ForwardingObserver ? ((ShowPagerUpdater) target).equals(((ForwardingObserver) other).getFunction()) : false;
            default:
                return other instanceof Observer && other instanceof ForwardingObserver ? ((CallbackDispatcher) target).equals(((ForwardingObserver) other).getFunction()) : false;
        }
    }

    @Override
    public final int hashCode() {
        switch(type)
        {
            case 0:
                return ((MainActivityAction) target).hashCode();
            case 1:
                return ((ShowPagerUpdater) target).hashCode();
            default:
                return ((CallbackDispatcher) target).hashCode();
        }
    }
}
