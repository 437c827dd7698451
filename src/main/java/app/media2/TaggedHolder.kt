/*
 * Bundles many unrelated callback and helper roles into one class: the kind number chosen by a
 * constructor records the role, and value holds the one object that role works on. Each method
 * casts value to the type it expects, so it works only on a holder built with a matching value and
 * throws ClassCastException otherwise. Secondary constructors fix these pairs, for example a
 * Context gives kind 0 with the "Prefs" preferences, a path gives kind 14 with a File, and a
 * copied consent map gives kind 6. The consent setters and toString share the EnumMap held by kind
 * 6 holders.
 */
package app.media2

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import ui.ToolbarMembers
import androidx.core.content.edit
import androidx.fragment.app.t0_2
import androidx.work.impl.WorkDatabase
import actions.MediaActionHandler
import app.album.PreviewAlbum
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.norteto.gallery.photo.BaseActivity
import app.callback.AlbumActionListener
import j9.b1
import j9.b4
import j9.f4_2
import j9.h_2
import j9.i1_2
import j9.m0_2
import j9.t1_2
import java.io.File
import java.io.FileNotFoundException
import java.util.EnumMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import photo.grid.RecyclerSizeView
import ui.e0_2
import ui.m_2
import ui.x_2
import app.gallery.ui.z0_2
import app.album2.Album
import w8.g0_2
import w8.l0_2
import y6.z1_2
import z8.mc_2
import z8.sg_2
import z8.yb_2
import z8.zb_2

// The kind selects which of the merged roles an instance plays and what value holds.
open class TaggedHolder(
    @JvmField val kind: Int,
    @JvmField var value: Any?,
) : OnFailureListener, f4_2, AlbumActionListener, x_2, z0_2, l.k_2,
    com.google.android.gms.common.api.internal.RemoteCall<Any, Any>, MediaViewListener, sg_2 {

    @Synchronized
    @Throws(FileNotFoundException::class)
    fun openCache(): j7.a_2 {
        return j7.a_2(value as File)
    }

    /**
     * A ja.j base is returned as is; any other base, null included, is wrapped with the negated
     * i() of the held ja.i.
     */
    fun withNegatedOffset(base: ja.d_2?): ja.d_2? = when (base) {
        is ja.j -> base
        else -> ja.b_2(-(value as ja.i).i(), base)
    }

    /**
     * getStringSet may return null, which orEmpty turns into an empty set; entries that are not
     * integers are dropped, so {"1", "x", "3"} gives {1, 3}.
     */
    fun loadFilters(): Set<Int> = (value as SharedPreferences)
        .getStringSet("filter_photo", emptySet())
        .orEmpty()
        .mapNotNull { it.toIntOrNull() }
        .toSet()

    /**
     * Returns 8 when "short_photo" has never been saved.
     */
    fun getShortPhoto(): Int = (value as SharedPreferences).getInt("short_photo", 8)

    fun setConsentFromCode(purpose: t1_2, code: Int) {
        // 0 and -20 both map to API, and any code not listed, such as 5, maps to UNSET; the result
        // replaces any earlier source for the purpose.
        val source: h_2 = when (code) {
            30 -> h_2.INITIALIZATION
            -10 -> h_2.MANIFEST
            0, -20 -> h_2.API
            -30 -> h_2.TCF
            else -> h_2.UNSET
        }
        @Suppress("UNCHECKED_CAST")
        (value as EnumMap<t1_2, h_2>)[purpose] = source
    }

    fun putConsentSource(purpose: t1_2, source: h_2) {
        @Suppress("UNCHECKED_CAST")
        (value as EnumMap<t1_2, h_2>)[purpose] = source
    }

    /**
     * The core-ktx edit block applies the change asynchronously by default rather than committing
     * it.
     */
    fun saveThemeApp(it: Int) {
        (value as SharedPreferences).edit { putInt("theme_app", it) }
    }

    override fun toString(): String = when (kind) {
        6 -> {
            @Suppress("UNCHECKED_CAST")
            val map = value as EnumMap<t1_2, h_2>
            // Produces "1" followed by each t1_2 constant's source a, in declaration order, with
            // UNSET for purposes never set; so the string length follows the number of constants,
            // not the number of map entries.
            buildString {
                append("1")
                t1_2.values().forEach {
                    append((map[it] ?: h_2.UNSET).a)
                }
            }
        }

        else -> super.toString()
    }
    /**
     * The awaiting coroutine receives null instead of an exception when the task fails.
     */
    override fun onFailure(exception: Exception) {
        @Suppress("UNCHECKED_CAST")
        (value as CancellableContinuation<Any?>).resume(null)
    }

    /**
     * Nothing happens when the view's settings are null.
     */
    override fun onAlbumClick(album: Album) {
        when (kind) {
            15 -> {
                ((value as RecyclerSizeView).settings as MediaActionHandler?)?.openAlbum(album)
            }
            else -> {
                ((value as RecyclerSizeView).settings as MediaActionHandler?)?.openAlbum(album)
            }
        }
    }

    override fun c(menu: m_2?): Boolean {
        val presenter = value as m.k_2
        // Returns false when the menu is the presenter's own c; otherwise the answer comes from
        // presenter.e, or false when e is null.
        return if (menu === presenter.c) false else {
            (menu as e0_2).A
            presenter.e?.c(menu) ?: false
        }
    }

    override fun b(menu: m_2?, closeAll: Boolean) {
        // An e0_2 menu has its z.k().c(false) called before the close is forwarded to the
        // presenter's e.
        if (menu is e0_2) menu.z.k().c(false)
        (value as m.k_2).e?.b(menu, closeAll)
    }

    override fun h(menu: m_2?, item: MenuItem?): Boolean {
        return false
    }

    override fun g(menu: m_2?) {
        val toolbar = value as ToolbarMembers
        val presenter = toolbar.a.t
        // The t0_2 entries in G.b receive the menu only when there is no presenter or its k() is
        // false; O receives it in every case.
        if (presenter == null || !presenter.k()) {
            toolbar.G.b.forEach {
                (it as t0_2).a.s(menu)
            }
        }
        toolbar.O?.g(menu)
    }

    /**
     * The f, j and e callbacks, like the media-view callbacks below other than onComplete, do
     * nothing.
     */
    override fun f(index: Int) {
    }

    override fun j(index: Int, offset: Float) {
    }

    override fun e(index: Int) {
    }

    override fun onPlay(mediaView: MediaView) {
    }

    override fun zza(): ah.i {
        val builder = z1_2(16)
        // The builder's type is TYPE_THICK or TYPE_THIN depending on rc.a_2.c(), and the held zb_2
        // goes into its options.
        builder.d = if (rc.a_2.c()) yb_2.TYPE_THICK else yb_2.TYPE_THIN
        val options = q8.d_2(28, false)
        options.b = value as zb_2
        builder.f = mc_2(options)
        return ah.i(builder, 0, 0.toByte())
    }

    /**
     * The completion is passed on only when v is not null.
     */
    override fun onComplete(mediaView: MediaView?) {
        (value as p7.e_2).v?.onVideoComplete()
    }

    override fun onEnterFullscreen(mediaView: MediaView?) {
    }

    override fun onExitFullscreen(mediaView: MediaView?) {
    }

    override fun onFullscreenForeground(mediaView: MediaView?) {
    }

    override fun onFullscreenBackground(mediaView: MediaView?) {
    }

    override fun onPause(mediaView: MediaView?) {
    }

    override fun onVolumeChange(mediaView: MediaView?, volume: Float) {
    }

    override fun onAlbumMenuClick(album: PreviewAlbum, view: View) {
        when (kind) {
            15 -> {
                ((value as RecyclerSizeView).settings as MediaActionHandler?)?.showAlbumMenu(album, view)
            }
            else -> {
                ((value as RecyclerSizeView).settings as MediaActionHandler?)?.showAlbumMenu(album, view)
            }
        }
    }

    override fun a(appId: String?, bundle: Bundle?, eventName: String?) {
        val host = value as b4
        // TextUtils.isEmpty covers both null and "", so an unknown app id only logs the event name
        // when a logger exists and never schedules the event.
        if (TextUtils.isEmpty(appId)) {
            val measurement = host.l
            if (measurement != null) {
                val logger = measurement.f
                i1_2.l(logger)
                logger.f.c(eventName, "AppId not known when logging event")
            }
            return
        }
        host.b().O(b9.yf(this, appId, eventName, bundle))
    }

    override fun accept(client: Any, completion: Any) {
        val apiClient = client as m8.h_2
        val taskCompletionSource = completion as TaskCompletionSource<*>
        val callback = m8.f_2(taskCompletionSource, 0)
        val service = apiClient.getService() as m8.e_2
        val request = value as m8.a_2
        val parcel = Parcel.obtain()
        // The token, the callback binder and then the request are written in this order before
        // service.i(parcel, 1) sends the parcel.
        parcel.writeInterfaceToken(service.c)
        parcel.writeStrongBinder(callback)
        u8.a_2.c(parcel, request)
        service.i(parcel, 1)
    }

    fun logWithParams(verbose: Int, message: String?, list: List<Any?>, isService: Boolean, isRemote: Boolean) {
        val owner = value as b1
        // Levels 2 and 5 choose by isService first, then by local versus remote; for example level
        // 5 with isService false and isRemote false uses f.k. Levels other than 1, 2, 4 and 5 use
        // f.l.
        val channel: m0_2 = when (verbose) {
            1 -> {
                i1_2.l((owner.a as i1_2).f)
                (owner.a as i1_2).f.m
            }
            2 -> {
                if (isService) {
                    i1_2.l((owner.a as i1_2).f)
                    (owner.a as i1_2).f.g
                } else if (isRemote.not()) {
                    i1_2.l((owner.a as i1_2).f)
                    (owner.a as i1_2).f.h
                } else {
                    i1_2.l((owner.a as i1_2).f)
                    (owner.a as i1_2).f.f
                }
            }
            4 -> {
                i1_2.l((owner.a as i1_2).f)
                (owner.a as i1_2).f.n
            }
            5 -> {
                if (isService) {
                    i1_2.l((owner.a as i1_2).f)
                    (owner.a as i1_2).f.j
                } else if (isRemote.not()) {
                    i1_2.l((owner.a as i1_2).f)
                    (owner.a as i1_2).f.k
                } else {
                    i1_2.l((owner.a as i1_2).f)
                    (owner.a as i1_2).f.i
                }
            }
            else -> {
                i1_2.l((owner.a as i1_2).f)
                (owner.a as i1_2).f.l
            }
        }

        // An empty list or one with more than three items logs only the message, and the items are
        // not passed on.
        when (list.size) {
            1 -> channel.c(list[0], message)
            2 -> channel.d(list[0], list[1], message)
            3 -> channel.e(message, list[0], list[1], list[2])
            else -> channel.b(message)
        }
    }

    /**
     * The request becomes the value with kind 21.
     */
    constructor(client: m8.g_2?, request: m8.a_2?) : this(21, request)

    constructor(kind: Int) : this(kind, null) {
        // Kind 11 leaves value null; any kind not listed, such as 6, starts with an empty consent
        // map.
        when (kind) {
            11 -> {}
            13 -> value = CopyOnWriteArrayList<Any?>()
            22 -> value = LongSparseArray<Any?>()
            else -> value = EnumMap<t1_2, h_2>(t1_2::class.java)
        }
    }

    /**
     * The caller's map is copied into a new EnumMap, so later changes to it do not reach this
     * holder.
     */
    constructor(map: EnumMap<t1_2, h_2>) : this(6, EnumMap<t1_2, h_2>(t1_2::class.java).also { it.putAll(map) })

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    constructor(context: Context) : this(0, context.getSharedPreferences("Prefs", 0))

    constructor(path: String) : this(14, File(path))

    constructor(activity: BaseActivity) : this(25, (w8.b_2.d(activity).g as g0_2).zza() as l0_2)

    constructor(workDatabase: WorkDatabase) : this(27, workDatabase)

    constructor(text: EditText) : this(5, q5.s_2(text))

    /**
     * Only the uuid is kept, with kind 3.
     */
    constructor(uuid: UUID?, version: Int, data: ByteArray?, keyIds: Array<UUID>?) : this(3, uuid)

    companion object {
        // A shared static slot that starts as null; nothing in this class assigns it.
        @JvmField
        var instance: TaggedHolder? = null
    }
}
