// Stand-in for a Play services API client as the obfuscated build names it.
package m8;

public class g_2 {
}
