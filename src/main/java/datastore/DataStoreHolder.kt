package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.preferencesDataStore

class DataStoreHolder constructor(context: Context, val fileName: String) {

    val transactionHolder = ThreadLocal<Any?>()

    /**
     * The delegate belongs to each holder. Two holders for one file name in a process make
     * DataStore throw when both are active. Values kept in the SharedPreferences file of the same
     * name are moved over on first use.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = fileName,
        produceMigrations = { listOf(SharedPreferencesMigration(it, fileName)) }
    )

    val dataStore: DataStore<Preferences> = context.dataStore

    /**
     * Blocks the calling thread until the edit has been written.
     */
    fun runBlocking(block: (MutablePreferences) -> Unit) {
        kotlinx.coroutines.runBlocking {
            dataStore.edit { block(it) }
        }
    }
}
