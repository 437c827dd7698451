// Stand-in for ML Kit's internal log-event details, built from its options.
package z8;

public class mc_2 {
    public final q8.d_2 options;

    public mc_2(q8.d_2 options) {
        this.options = options;
    }
}
