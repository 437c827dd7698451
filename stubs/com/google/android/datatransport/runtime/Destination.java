// Stand-in for Google's datatransport runtime (see TransportRuntime): where events are sent.
package com.google.android.datatransport.runtime;

public interface Destination {
}
