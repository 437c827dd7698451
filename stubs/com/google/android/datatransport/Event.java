// Stand-in for Google's datatransport API (see Transport): one event and its payload.
package com.google.android.datatransport;

public final class Event<T> {
    private final T payload;

    private Event(T payload) {
        this.payload = payload;
    }

    public static <T> Event<T> ofData(T payload) {
        return new Event<>(payload);
    }

    public T getPayload() {
        return payload;
    }
}
