// Stand-in for the analytics library's internal event listener: a(appId, params, name) is told of an event.
package j9;

import android.os.Bundle;

public interface f4_2 {
    void a(String appId, Bundle params, String name);
}
