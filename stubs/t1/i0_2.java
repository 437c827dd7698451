// Stand-in for Media3's Player.Listener under its shrunk name, with the callbacks the player's events call:
// n(isPlaying), w(playWhenReady) and o(mediaMetadata).
package t1;

public interface i0_2 {
    default void n(boolean isPlaying) {}

    default void w(boolean playWhenReady) {}

    default void o(Object mediaMetadata) {}
}
