/*
 * Abstract base that adds nothing to AnalyticsApi; subclasses supply every method.
 */
package app.bridge;

import analytics.AnalyticsApi;

public abstract class BridgeBase implements AnalyticsApi {
}
