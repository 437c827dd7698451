// Stand-in for Media3's masking timeline under the name the playlist code uses.
package routing;

public class Route extends t1.o0 {
}
