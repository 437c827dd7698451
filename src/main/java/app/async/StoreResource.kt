// DataStore's Closeable (what its storage connection and read scope extend) under the name the store code uses.
package app.async

interface StoreResource : androidx.datastore.core.Closeable
