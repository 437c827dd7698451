/*
 * Shows every album as a grid or list, loaded off the main thread and sorted by a saved
 * preference, and lets the user open, create and re-sort albums. onCreate builds the adapter from
 * the saved style, wires the buttons and calls loadAlbums. loadAlbums reads albums, covers and
 * counts on the IO dispatcher, then sorts with sortAlbums and replaces the adapter's items on the
 * main thread. albumsChanged is the one path after a change: it marks the result OK and reloads.
 * The album screen is started through albumLauncher, so its OK result leads back into
 * albumsChanged.
 */
package com.norteto.gallery.photo.activity.collection

import actions.MultiActionFunction
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.album.PreviewAlbum
import app.album2.Album
import app.album3.AlbumSheet
import app.async.BoundaryAdapter
import app.dispatch2.MultiRoleDelegate
import app.gallery.AlbumAdapter2
import app.media.ContextUtils
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import com.norteto.gallery.photo.databinding.ActivityAllAlbumBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import popup.MoreAllAlbumPopup
import popup.MoreAllClick

/**
 * All albums (AlbumAdapter2) in the style and order of the prefs sort_album_style / sort_album, which the
 * "more" popup (MoreAllAlbumPopup, MoreAllClick, BoundaryAdapter) changes; + makes an album (AlbumSheet,
 * MultiActionFunction 1); a tap opens it (MultiRoleDelegate.onAlbumClick). An album made here, or changed or
 * deleted in the album screen opened from here, sets RESULT_OK, so the main screen refreshes its collections.
 */
class ActivityAllAlbum : BaseActivity() {
    lateinit var binding: ActivityAllAlbumBinding
    /**
     * Holds the last sorted list and stays null until the first load finishes.
     */
    var albumList: ArrayList<PreviewAlbum>? = null
    private lateinit var albumAdapter: AlbumAdapter2
    /**
     * Lazy, so the popup is built on the first tap, after binding exists; a plain field
     * initializer would run before onCreate sets binding.
     */
    private val morePopup by lazy { MoreAllAlbumPopup(binding.rlDialog, binding.imMore, BoundaryAdapter(this)) }

    fun getAlbumAdapter(): AlbumAdapter2 = albumAdapter

    /**
     * Registered as a field so that registration happens before the activity starts, which the
     * activity result API requires.
     */
    private val albumLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) albumsChanged()
    }

    fun albumsChanged() {
        setResult(RESULT_OK)
        loadAlbums()
    }

    fun openAlbum(album: Album) {
        val intent = Intent(this, ActivityShowAlbum::class.java)
        intent.putExtra("data_intent", album.albumId)
        ContextUtils.launchIntentSafely(this, albumLauncher, intent)
    }

    private fun showMore() {
        val popup = morePopup
        popup.showing = true
        popup.clickView.animate().alpha(0.0f).setDuration(300L).start()
        val views = popup.binding
        // The popup's layout is added only on the first show; later shows find it among the
        // children and just make the content visible. The two -1 sizes make it fill the parent in
        // both directions.
        if (popup.content.indexOfChild(views.root) == -1) popup.content.addView(views.root, -1, -1)
        popup.content.visibility = View.VISIBLE
        // The number alone tells the shared MoreAllClick which of the five rows fired.
        views.llKeyPhoto.setOnClickListener(MoreAllClick(popup, 0))
        views.llList.setOnClickListener(MoreAllClick(popup, 1))
        views.vDateAdded.setOnClickListener(MoreAllClick(popup, 2))
        views.vDateModified.setOnClickListener(MoreAllClick(popup, 3))
        views.vName.setOnClickListener(MoreAllClick(popup, 4))
    }

    fun loadAlbums() {
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                val items = ArrayList<PreviewAlbum>()
                val mediaDao = ContextUtils.getMediaDao(this@ActivityAllAlbum)
                for (album in mediaDao.queryAlbumsForMedia(false)) {
                    // The cover is the memory entry whose id equals the album's preview; when none
                    // matches, the album found by its own id is used.
                    val cover = ContextUtils.getMemoryDao(this@ActivityAllAlbum).getById(album.preview)
                        ?: mediaDao.findAlbumById(album.albumId)
                    items.add(PreviewAlbum(cover, album, mediaDao.count(album.albumId)))
                }
                items
            }
            // Back on the main thread: sorting, storing and the adapter update all happen here, so
            // the adapter's list is changed on the main thread.
            sortAlbums(this@ActivityAllAlbum, list)
            albumList = list
            albumAdapter.items.clear()
            albumAdapter.items.addAll(list)
            albumAdapter.notifyDataSetChanged()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val prefs = ContextUtils.getImageLoader(this).prefs as SharedPreferences
        albumAdapter = AlbumAdapter2(prefs.getBoolean("sort_album_style", true), MultiRoleDelegate(0, this))
        // The list style takes a whole row for each album.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // There are two spans in a row, and grid mode gives each album one span, which
                // puts two albums in a row.
                override fun getSpanSize(position: Int) = if (albumAdapter.gridMode) 1 else 2
            }
        }
        binding.recyclerView.adapter = albumAdapter
        binding.imBack.setOnClickListener { finish() }
        binding.imMore.setOnClickListener { showMore() }
        binding.rlDialog.setOnClickListener { morePopup.dismiss(null) }
        binding.imAdd.setOnClickListener {
            AlbumSheet().apply { callback = MultiActionFunction(1, this@ActivityAllAlbum) }
                .show(supportFragmentManager, "NewAlbumBottomSheet")
        }
        loadAlbums()
    }

    companion object {
        /** sort_album: 8 newest added first, 2 newest changed first, else by name. */
        @JvmStatic
        fun sortAlbums(activity: ActivityAllAlbum, list: ArrayList<PreviewAlbum>) {
            val prefs = ContextUtils.getImageLoader(activity).prefs as SharedPreferences
            // With no saved value the order is 8. Example: with sort_album 2, albums changed at
            // 100 and 300 come out with the 300 one first. For the name order, lowercasing puts
            // "apple" before "Banana", and a null name sorts first.
            when (prefs.getInt("sort_album", 8)) {
                8 -> list.sortByDescending { it.album.createdTime }
                2 -> list.sortByDescending { it.album.modifiedTime }
                else -> list.sortBy { it.album.name?.lowercase() }
            }
        }
    }
}
