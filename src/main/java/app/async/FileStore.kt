// DataStore's file read and write scopes (FileReadScope, FileWriteScope) and its file storage connection, under
// the names their continuations use: each wraps the real scope or connection of datastore-core.
package app.async

import androidx.datastore.core.ReadScope
import androidx.datastore.core.StorageConnection
import androidx.datastore.core.WriteScope

open class FileStore(scope: ReadScope<Any?>) : ReadScope<Any?> by scope {
    companion object {
        @JvmStatic
        suspend fun readFile(store: FileStore): Any? = store.readData()
    }
}

class StoreFileWriter(private val writer: WriteScope<Any?>) : FileStore(writer), WriteScope<Any?> {
    override suspend fun writeData(value: Any?) = writer.writeData(value)

    suspend fun writeFile(value: Any?) = writeData(value)
}

/** Reads in a FileStore and writes in a StoreFileWriter over the connection's own scopes. */
class StoreOps(private val connection: StorageConnection<Any?>) : StorageConnection<Any?> by connection {
    override suspend fun <R> readScope(block: suspend ReadScope<Any?>.(locked: Boolean) -> R): R =
        connection.readScope { locked -> FileStore(this).block(locked) }

    override suspend fun writeScope(block: suspend WriteScope<Any?>.() -> Unit) =
        connection.writeScope { StoreFileWriter(this).block() }
}
