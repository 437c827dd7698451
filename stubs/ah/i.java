// Stand-in for ML Kit's internal log event: its builder, event kind and flags.
package ah;

public class i {
    public final Object builder;

    public i(Object builder, int kind, byte flags) {
        this.builder = builder;
    }
}
