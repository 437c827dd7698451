// Stand-in for ML Kit's internal log-event builder: d the client kind, f the event details.
package y6;

public class z1_2 {
    public Object d;
    public Object f;

    public z1_2(int kind) {
    }
}
