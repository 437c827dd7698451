// Stand-in for Media3's MaskingMediaSource: its wrapped source, lazy-preparation flag and current timeline.
package transport;

public class Connection {
    public final Endpoint source;
    public final boolean useLazyPreparation;
    public routing.Route route = new routing.Route();

    public Connection(Endpoint source, boolean useLazyPreparation) {
        this.source = source;
        this.useLazyPreparation = useLazyPreparation;
    }
}
