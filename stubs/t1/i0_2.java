// Stand-in for Media3's Player.Listener under its shrunk name, with the callbacks the player's events call:
// n(isPlaying), w(playWhenReady) and o(mediaMetadata), and the int-valued u(value) and j(value) events.
package t1;

public interface i0_2 {
    default void n(boolean isPlaying) {}

    default void w(boolean playWhenReady) {}

    default void o(Object mediaMetadata) {}

    default void u(int value) {}

    default void j(int value) {}
}
