// Stand-in for Media3's Timeline under its shrunk name: the session a media source holder exposes.
package t1;

public class o0 {
}
