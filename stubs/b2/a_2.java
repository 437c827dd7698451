// Stand-in for Media3's AnalyticsListener.EventTime under its shrunk name (only passed, never read, here).
package b2;

public final class a_2 {
}
