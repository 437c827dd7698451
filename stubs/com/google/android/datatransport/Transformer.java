// Stand-in for Google's datatransport API (see Transport): turns an event's payload into bytes.
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T input);
}
