// WorkManager's WorkManagerImpl under the obfuscated build's name (members in androidx/lifecycle/LibraryMembers.kt).
package i5

typealias p = androidx.work.impl.WorkManagerImpl
