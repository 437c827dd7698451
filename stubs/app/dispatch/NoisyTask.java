// Stand-in for the task Media3's noisy receiver posts (kind 1): the listener is told only while the receiver
// is still registered.
package app.dispatch;

public final class NoisyTask implements Runnable {
    public final int kind;
    public final NoisyReceiver receiver;

    public NoisyTask(int kind, NoisyReceiver receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (receiver.listener.receiverRegistered) {
            receiver.callback.onAudioBecomingNoisy();
        }
    }
}
