// Media3's Util (usToMs) under the name the merged BasePlayer code uses.
package time

typealias TimeUtil = androidx.media3.common.util.Util
