// Stand-in for the ad mediation adapter's native ad as the obfuscated build names it: v its callback,
// told when the ad's video ends.
package p7;

public class e_2 {
    public Callback v;

    public interface Callback {
        void onVideoComplete();
    }
}
