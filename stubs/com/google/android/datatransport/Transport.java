// Stand-in for Google's datatransport API (event logging to Google's servers), which the Play Billing
// library logs through; none is served here. This host sends no events (see runtime/TransportRuntime).
package com.google.android.datatransport;

public interface Transport<T> {
    void send(Event<T> event);
}
