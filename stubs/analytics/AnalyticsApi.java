// Stand-in for the measurement SDK's internal API interface (Google/Firebase Analytics, no public class):
// the calls that app.bridge.ForwardingBridge passes through.
package analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsApi {
    void logEvent(String origin, Bundle params, String name);

    void logInternalEvent(String origin, Bundle params, String name);

    List getEntries(String origin, String prefix);

    Map getEntryMap(String origin, String prefix, boolean includeAll);

    int getMaxEntries(String origin);

    void beginSession(String id);

    String getScreenName();

    String getScreenClass();

    String getInstanceId();

    String getAppId();

    long nextEventId();

    void endSession(String id);

    void applySettings(Bundle bundle);
}
