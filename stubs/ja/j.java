// Stand-in: the end of an internal library offset chain.
package ja;

public class j implements d_2 {
}
