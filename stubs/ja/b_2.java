// Stand-in: an offset applied on a base of an internal library offset chain.
package ja;

public class b_2 implements d_2 {
    public final int offset;
    public final d_2 base;

    public b_2(int offset, d_2 base) {
        this.offset = offset;
        this.base = base;
    }
}
