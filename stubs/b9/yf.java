// Stand-in for the analytics library's task that records an event on its worker. No analytics service
// runs here, so the event is dropped.
package b9;

import android.os.Bundle;

public final class yf implements Runnable {
    public yf(Object listener, String appId, String name, Bundle params) {
    }

    @Override
    public void run() {
    }
}
