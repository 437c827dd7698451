// Media3 names used under other names by the player branches (media3-common is on the class path).
package app.common

typealias VideoSize = androidx.media3.common.VideoSize
