// androidx.sqlite's SQLiteDriver under the name the obfuscated build gives it (openDatabase = open,
// androidx/lifecycle/LibraryMembers.kt).
package databinding

typealias ActivityBinding = androidx.sqlite.SQLiteDriver
