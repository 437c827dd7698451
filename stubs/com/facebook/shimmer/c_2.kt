// Stand-in for Facebook Shimmer's settings object (Shimmer) under its obfuscated name, as the Shimmer builder
// code merged into app.player.PlayerBase fills it (Shimmer is not in the build): a positions, b colours,
// c direction, d highlight colour, e base colour, f shape, g/h fixed width/height, i/j width/height ratio,
// k intensity, l dropoff, m tilt, n clip to children, o auto start, q repeat count, r repeat mode,
// s duration (ms), t repeat delay (ms).
package com.facebook.shimmer

class c_2 {
    @JvmField var a = FloatArray(4)
    @JvmField var b = IntArray(4)
    @JvmField var c = 0
    @JvmField var d = -1
    @JvmField var e = 0x4CFFFFFF
    @JvmField var f = 0
    @JvmField var g = 0
    @JvmField var h = 0
    @JvmField var i = 1f
    @JvmField var j = 1f
    @JvmField var k = 0f
    @JvmField var l = 0.5f
    @JvmField var m = 20f
    @JvmField var n = true
    @JvmField var o = true
    @JvmField var q = -1
    @JvmField var r = 1
    @JvmField var s = 1000L
    @JvmField var t = 0L
}
