// Stand-in for Google's datatransport runtime, which sends the Play Billing library's log events to
// Google's servers; none is served here. This host has no event transport: getInstance() fails as an
// uninitialised runtime does, and the billing library goes on without logging.
package com.google.android.datatransport.runtime;

import android.content.Context;
import com.google.android.datatransport.TransportFactory;

public final class TransportRuntime {
    private TransportRuntime() {
    }

    public static void initialize(Context context) {
    }

    public static TransportRuntime getInstance() {
        throw new IllegalStateException("No event transport on this host.");
    }

    public TransportFactory newFactory(Destination destination) {
        throw new IllegalStateException("No event transport on this host.");
    }
}
