// Stand-in for Media3's AudioBecomingNoisyManager: whether its receiver is registered.
package app.dispatch;

public class NoisyReceiverOwner {
    public boolean receiverRegistered;
}
