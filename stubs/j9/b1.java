// Stand-in for the analytics library's internal logging owner: a is its component holder.
package j9;

public class b1 {
    public Object a;
}
