// Media3's Assertions (checkNotNull) under the name the merged library code uses.
package util

typealias Checks = androidx.media3.common.util.Assertions
