// DataStore's MutablePreferences and Preferences.Key under the obfuscated build's names
// (a / c / d in actions/LibraryMembers.kt).
package f1

typealias b_2 = androidx.datastore.preferences.core.MutablePreferences

typealias d_2<T> = androidx.datastore.preferences.core.Preferences.Key<T>
