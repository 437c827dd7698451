// savedstate's SavedStateRegistry and its SavedStateProvider under the obfuscated build's names
// (a(key) = consumeRestoredStateForKey, androidx/lifecycle/LibraryMembers.kt).
package o4

typealias d_2 = androidx.savedstate.SavedStateRegistry

typealias c_2 = androidx.savedstate.SavedStateRegistry.SavedStateProvider
