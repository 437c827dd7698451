// Room's RawConnectionAccessor.rawConnection, which room-runtime keeps Kotlin-internal (Java code can reach it):
// the SQLite connection under a pooled one.
package datastore;

import androidx.room.coroutines.RawConnectionAccessor;
import androidx.sqlite.SQLiteConnection;

public final class RawConnections {
    private RawConnections() {
    }

    public static SQLiteConnection of(Object connection) {
        return ((RawConnectionAccessor) connection).getRawConnection();
    }
}
