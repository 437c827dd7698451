/*
 * Implements several unrelated callback interfaces, and each override is a small adapter. One
 * reports no supported format and throws if asked to build a parser. One builds an rc.b_2 from
 * three lookups in a container. One writes a read-only view of a buffer to a file and reports
 * success as a boolean. The rest return constants, forward a start call or do nothing.
 */
package data

import android.util.Log
import c6.a0_2
import cb.u_2
import java.io.File
import java.io.IOException
import data.l_2
import data.n_2
import w8.h0_2
import w8.j0_2
import w8.t_2

class MediaHelper:

    l_2, a6.m_2,p6.g_2,

    pe.b_2, cb.d_2,

    h0_2,x6.c_2 {

    override fun zza(): Any {
        val value = t_2.b
        w8.u_2.c(value)
        return j0_2(value)
    }
    override fun i(format: t1.o_2): Boolean {
        return false
    }
    /**
     * Always throws, which matches i returning false for every format, so callers must check i
     * first.
     */
    override fun a(format: t1.o_2): n_2 {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }
    override fun b(container: u_2): Any {
        return rc.b_2(
            container.a(rc.d_2::class.java) as rc.d_2,
            container.a(lc.d_2::class.java) as lc.d_2,
            container.a(lc.g_2::class.java) as lc.g_2
        )
    }

    override fun d(start: p6.i) {
        start.onStart()
    }

    /**
     * Uses j_2 when fitZoom is true and k otherwise, then scales by a tenth; a value of 20 gives
     * 2.0.
     */
    fun getScale(engine: pe.j, fitZoom: Boolean): Float {
        val config = engine.i
        val m: Float = when (fitZoom) {
            true -> config.j_2
            false -> config.k
        }
        return m * 0.1f
    }

    override fun c(options: a6.j): Int {
        return 1
    }

        override fun h(args: Any?) {
    }

    /**
     * Returns false only on IOException, and logs at warning level only when the tag allows it; a
     * failed cast of params or of the nested fields is not caught here.
     */
    override fun e(params: Any, file: File, require: a6.j): Boolean {
        val builder = (params as a0_2<*>).get() as n6.c_2
        try {
            val band = (((builder.a.b) as n6.g_2).a.d).asReadOnlyBuffer()
            w6.b_2.d(band, file)
            return true
        } catch (settings: IOException) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", settings)
            }
            return false
        }
    }

    override fun f(s: p6.i) {

    }
    override fun g(format: t1.o_2): Int {
        return 1
    }

}
