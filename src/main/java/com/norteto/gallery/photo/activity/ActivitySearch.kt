/*
 * Runs the search screen, where text from the box reaches search, which either falls back to the
 * recent list for blank text or launches a refresh coroutine. The recent list, the photo grid and
 * the album list each get their own adapter and layout manager. A mode toggle switches which
 * result section is visible.
 */
package com.norteto.gallery.photo.activity

import actions.CallbackDispatcher
import actions.SearchActions
import actions.SearchLoadCoroutine
import actions.SearchRefreshCoroutine
import actions.SearchTextWatcher
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.gallery.MixedAdapter
import app.gallery.PanoramaAdapter
import app.search.HideConfirmBinding
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.databinding.ActivitySearchBinding
import com.norteto.gallery.photo.databinding.LayoutSearchDataBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import search.RecentSearchEntity

/**
 * Search: each typed query goes through queryFlow (SearchTextWatcher 0, SearchLoadCoroutine 2) to search(),
 * which fills the photo and album sections (SearchRefreshCoroutine); an empty query shows the recent
 * searches (SearchLoadCoroutine 4), which Clear empties (SearchLoadCoroutine 1).
 */
class ActivitySearch : BaseActivity() {
    lateinit var binding: ActivitySearchBinding
    val queryFlow = MutableStateFlow("")
    /**
     * Read by hideSearch to decide whether the recent section shows; with zero entries it stays
     * GONE.
     */
    val albumList = ArrayList<Any>()
    /**
     * Adapter for the recent searches: tapping an entry puts its key into the box and searches
     * again with saveHistory true, while a null entry or null key does nothing.
     */
    val albumAdapter = MixedAdapter(object : SearchActions {
        override fun invoke(p1: Any?) {
            val text = (p1 as RecentSearchEntity?)?.key ?: return
            binding.edtSearch.setText(text)
            search(text, true)
        }
    })
    /**
     * Both section holders are set in onCreate before their lists get adapters; being lateinit,
     * reading either earlier throws.
     */
    lateinit var viewSearchPhoto: HideConfirmBinding
    lateinit var viewSearchAlbum: HideConfirmBinding

    fun search(query: String, saveHistory: Boolean) {
        // Blank text, such as spaces only, never launches a search; it returns to the recent list
        // without clearing the box.
        if (query.isBlank()) {
            hideSearch(null, false)
            return
        }
        // The refresh runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch { SearchRefreshCoroutine(this@ActivitySearch, query, saveHistory).invokeSuspend() }
    }

    /** The results give way to the recent searches (which show when there are some); clearText empties the box. */
    fun hideSearch(unused: Any?, clearText: Boolean) {
        if (clearText) binding.edtSearch.setText("")
        binding.layoutSearchResult.visibility = View.GONE
        binding.layoutModeFull.visibility = View.GONE
        binding.layoutRecent.visibility = if (albumList.isEmpty()) View.GONE else View.VISIBLE
    }

    /** The mode tabs show the photo section (true) or the album section. */
    private fun showSection(photos: Boolean) {
        viewSearchPhoto.binding.root.visibility = if (photos) View.VISIBLE else View.GONE
        viewSearchAlbum.binding.root.visibility = if (photos) View.GONE else View.VISIBLE
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The photo section's adapter factory is lazy, so the PanoramaAdapter is made on the first
        // read of value, while the album section builds its MixedAdapter directly; photos dispatch
        // through CallbackDispatcher 19 and albums through 18, each with its section holder as
        // host.
        viewSearchPhoto = HideConfirmBinding(this, LayoutSearchDataBinding.bind(binding.vSearchPhoto)) { host ->
            lazy { PanoramaAdapter(ArrayList(), ArrayList(), false, CallbackDispatcher(19, host)) }
        }
        viewSearchAlbum = HideConfirmBinding(this, LayoutSearchDataBinding.bind(binding.vSearchAlbum)) { host ->
            MixedAdapter(CallbackDispatcher(18, host))
        }
        // Photos show four per row; albums and recent searches are vertical lists.
        viewSearchPhoto.binding.rvData.layoutManager = GridLayoutManager(this, 4)
        viewSearchPhoto.binding.rvData.adapter = viewSearchPhoto.photoAdapterLazy.value as PanoramaAdapter
        viewSearchAlbum.binding.rvData.layoutManager = LinearLayoutManager(this)
        viewSearchAlbum.binding.rvData.adapter = viewSearchAlbum.adapter as MixedAdapter
        binding.rvRecent.layoutManager = LinearLayoutManager(this)
        binding.rvRecent.adapter = albumAdapter
        // The toggle's value must be a Boolean; showSection(true) below then makes the photo
        // section the starting one.
        binding.layoutModeFull.setCallback { photos -> showSection(photos as Boolean) }
        showSection(true)
        binding.imBack.setOnClickListener { finish() }
        // The action icon clears the box and hides the results.
        binding.imSearchAction.setOnClickListener { hideSearch(null, true) }
        binding.tvClear.setOnClickListener {
            lifecycleScope.launch { SearchLoadCoroutine(this@ActivitySearch, 1).invokeSuspend() }
        }
        binding.edtSearch.addTextChangedListener(SearchTextWatcher(this, 0))
        // Only the IME search action runs a search and consumes the event; other actions return
        // false, leaving the editor's default handling.
        binding.edtSearch.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(view.text.toString(), true)
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // The recent searches and the query collection each start in their own coroutine, launched
        // only after every view and listener is set.
        lifecycleScope.launch { SearchLoadCoroutine(this@ActivitySearch, 4).invokeSuspend() }
        lifecycleScope.launch { SearchLoadCoroutine(this@ActivitySearch, 2).invokeSuspend() }
    }
}
