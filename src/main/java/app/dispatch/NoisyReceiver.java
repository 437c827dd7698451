/*
 * A broadcast receiver that reacts only to the audio-becoming-noisy action, by posting a NoisyTask
 * built with this receiver to the controller.
 */
package app.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NoisyReceiver extends BroadcastReceiver {
    public final w1.s_2 controller;
    public final NoisyCallback callback;
    public final NoisyReceiverOwner listener;

    public NoisyReceiver(NoisyReceiverOwner owner, w1.s_2 handler, NoisyCallback noisyCallback) {
        this.listener = owner;
        this.controller = handler;
        this.callback = noisyCallback;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Comparing from the constant side means a null action simply fails the test; any other
        // action is ignored.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            this.controller.c(new NoisyTask(1, this));
        }
    }
}
