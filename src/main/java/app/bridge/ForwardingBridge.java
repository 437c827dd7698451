/*
 * Analytics bridge that passes each AnalyticsApi call straight to a wrapped implementation.
 * Arguments go through in the same order, and the delegate's result comes back unchanged. It keeps
 * no state beyond the delegate, so all behaviour, threading rules and failures come from that
 * delegate.
 */
package app.bridge;

import android.os.Bundle;

import analytics.AnalyticsApi;

import java.util.List;
import java.util.Map;

public final class ForwardingBridge extends BridgeBase {

    /**
     * Set once in the constructor and never checked; if it is null, the first forwarded call
     * throws NullPointerException.
     */
    public final AnalyticsApi delegate;

    public ForwardingBridge(AnalyticsApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void logEvent(String origin, Bundle params, String name) {
        delegate.logEvent(origin, params, name);
    }

    @Override
    public final void logInternalEvent(String origin, Bundle params, String name) {
        delegate.logInternalEvent(origin, params, name);
    }

    /**
     * The raw List and Map results are returned exactly as the delegate gives them.
     */
    @Override
    public final List getEntries(String origin, String prefix) {
        return delegate.getEntries(origin, prefix);
    }

    @Override
    public final Map getEntryMap(String origin, String prefix, boolean includeAll) {
        return delegate.getEntryMap(origin, prefix, includeAll);
    }

    @Override
    public final int getMaxEntries(String origin) {
        return delegate.getMaxEntries(origin);
    }

    @Override
    public final void beginSession(String id) {
        delegate.beginSession(id);
    }

    @Override
    public final String getScreenName() {
        return delegate.getScreenName();
    }

    @Override
    public final String getScreenClass() {
        return delegate.getScreenClass();
    }

    @Override
    public final String getInstanceId() {
        return delegate.getInstanceId();
    }

    @Override
    public final String getAppId() {
        return delegate.getAppId();
    }

    @Override
    public final long nextEventId() {
        return delegate.nextEventId();
    }

    @Override
    public final void endSession(String id) {
        delegate.endSession(id);
    }

    @Override
    public final void applySettings(Bundle bundle) {
        delegate.applySettings(bundle);
    }
}
