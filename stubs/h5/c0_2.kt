// WorkManager's Worker under the obfuscated build's name (its d() is doWork, androidx/lifecycle/LibraryMembers.kt).
package h5

typealias c0_2 = androidx.work.Worker
