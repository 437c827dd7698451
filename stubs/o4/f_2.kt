// savedstate's SavedStateRegistryOwner under the obfuscated build's name.
package o4

typealias f_2 = androidx.savedstate.SavedStateRegistryOwner
