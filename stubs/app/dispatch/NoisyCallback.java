// Stand-in for Media3's AudioBecomingNoisyManager.EventListener: told when headphones are unplugged.
package app.dispatch;

public interface NoisyCallback {
    void onAudioBecomingNoisy();
}
