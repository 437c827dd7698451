package app.dispatch;

import java.util.ArrayList;
import routing.Route;
import transport.Connection;
import transport.Endpoint;

/* Holds a connection, a list of its entries, a counter, an active flag and a lock object. */
public final class SyncChannel implements MediaHolder {
    public final Connection channel;
    public final ArrayList entries;

    /**
     * The constructor sets neither field, so active starts false and count zero.
     */
    public boolean active;
    public int count;

    public final Object lock;

    public SyncChannel(Endpoint source, boolean nullable) {
        channel = new Connection(source, nullable);
        entries = new ArrayList();
        lock = new Object();
    }

    @Override
    public Object getValue() {
        return this.lock;
    }

    @Override
    public Route getSession() {
        return this.channel.route;
    }
}
