// Room's DatabaseConfiguration under the obfuscated build's name.
package i4

typealias a_2 = androidx.room.DatabaseConfiguration
