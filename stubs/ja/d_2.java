// Stand-in for an internal library offset chain as the obfuscated build names it (j an end of chain,
// b_2 an offset on a base).
package ja;

public interface d_2 {
}
