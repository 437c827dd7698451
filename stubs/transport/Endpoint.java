// Stand-in for a Media3 MediaSource under the name the playlist code uses.
package transport;

public class Endpoint {
}
