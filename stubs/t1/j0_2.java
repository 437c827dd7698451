// Stand-in for Media3's Player.PositionInfo under its shrunk name (only passed, never read, here).
package t1;

public final class j0_2 {
}
