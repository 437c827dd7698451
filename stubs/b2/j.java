// Stand-in for the media-metrics listener of the player copy (Media3's MediaMetricsListener), with the two fields a
// position discontinuity sets: v, whether a seek (reason 1) happened, and l, the last discontinuity reason.
package b2;

public class j {
    public boolean v;
    public int l;
}
