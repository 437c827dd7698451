// Stand-in for ML Kit's internal options builder: b the options record.
package q8;

public class d_2 {
    public Object b;

    public d_2(int kind, boolean flag) {
    }
}
