/*
 * Pages media items as fragments in a RecyclerView-backed pager, choosing a video or photo
 * fragment for each item. Each page container is a FrameLayout with a generated id, and
 * viewHolderIds maps an item id to the container id it is shown in. The fragments map holds live
 * fragments, and savedStates holds the state of fragments removed while their item still exists.
 * onBindViewHolder creates or reuses the fragment, and bindFragment puts its view into the
 * container once attached. removeFragment and updateFragments drop fragments whose item or
 * container is gone, deferring through keepStale while the fragment manager's state is saved.
 */
package app.gallery

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import callbacks.ViewPagerAttach
import androidx.collection.ArraySet
import androidx.collection.LongSparseArray
import com.google.android.gms.internal.ads.es1
import app.media.model2.MediumWithExif
import observers.LifecycleWatcher
import pager.ContainerLayoutListener
import pager.DataChangeObserver
import pager.FragmentHolder
import app.show.listener.ShowPageListener
import gallery.viewer.PhotoPageFragment
import gallery.viewer.VideoFragment
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Holds one fragment per page. An item id is its medium's media-store id, so fragments, saved states
 * and container bindings are keyed by medium and follow it when the list changes.
 */
class MediaPagerAdapter(
    activity: FragmentActivity,
    val items: ArrayList<MediumWithExif>
) : RecyclerView.Adapter<FragmentHolder>() {
    val fragmentManager = activity.supportFragmentManager
    val lifecycle = activity.lifecycle
    /**
     * Live fragments keyed by item id. An entry can exist before its fragment is added to the
     * fragment manager.
     */
    val fragments = LongSparseArray<Fragment>()
    /**
     * Instance states saved in removeFragment. Each is used as the initial state when a fragment
     * for the same item is created again.
     */
    val savedStates = LongSparseArray<Fragment.SavedState>()
    /**
     * Maps item id to container view id. getItemIdForView searches it by value, so each container
     * id should appear at most once.
     */
    val viewHolderIds = LongSparseArray<Int>()
    val positionFragments = LinkedHashMap<Int, Fragment>()
    /**
     * Set when a removal was skipped because state was already saved. updateFragments does nothing
     * unless this is true.
     */
    var keepStale = false
    var hasPendingUpdate = false
    var mediator: es1? = null

    init {
        // Stable ids can only be switched on before any observer registers.
        if (hasObservers()) {
            throw IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.")
        }
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].medium.mediaStoreId

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Only one RecyclerView is supported at a time: attaching again before
        // onDetachedFromRecyclerView clears mediator throws.
        if (mediator != null) {
            throw IllegalArgumentException()
        }
        val m = es1(this)
        mediator = m
        val viewPager = es1.a(recyclerView)
        // Each callback and observer is stored on the mediator object, so
        // onDetachedFromRecyclerView can unregister exactly the same instances.
        m.e = viewPager
        val changeCallback = ShowPageListener(0, m)
        m.b = changeCallback
        viewPager.registerOnPageChangeCallback(changeCallback)
        val dataObserver = DataChangeObserver(m)
        m.c = dataObserver
        registerAdapterDataObserver(dataObserver)
        val lifecycleObserver = LifecycleWatcher(4, m)
        m.d = lifecycleObserver
        lifecycle.addObserver(lifecycleObserver)
    }

    override fun onBindViewHolder(holder: FragmentHolder, position: Int) {
        val holderId = holder.itemId
        val container = holder.itemView as FrameLayout
        val viewHolderId = container.id
        val boundItemId = getItemIdForView(viewHolderId)

        // A recycled container may still carry an earlier item. That item's fragment is removed
        // and its mapping dropped before the container is claimed.
        if (boundItemId != null && boundItemId != holderId) {
            removeFragment(boundItemId)
            viewHolderIds.remove(boundItemId)
        }

        viewHolderIds.put(holderId, viewHolderId)

        val itemId = holderId
        if (fragments.indexOfKey(itemId) < 0) {
            val item = items[position]
            val f = if (item.medium.isVideo())
                VideoFragment().apply {
                    arguments = Bundle().also { it.putSerializable("medium", item) }
                }
            else PhotoPageFragment().apply {
                arguments = Bundle().also { it.putSerializable("medium", item) }

            }.also {
                positionFragments[position] = it
            }

            // The state is null when the item was never removed, which gives a fresh fragment;
            // otherwise the state saved by removeFragment is restored.
            f.setInitialSavedState(savedStates.get(itemId))
            fragments.put(itemId, f)
        }

        if (container.isAttachedToWindow) {
            if (container.parent != null) {
                throw IllegalStateException("Design assumption violated.")
            }
            container.addOnLayoutChangeListener(ContainerLayoutListener(this, container, holder))
        }

        updateFragments()
    }

    fun bindFragment(holder: FragmentHolder) {
        val fragment = fragments.get(holder.itemId)
            ?: throw IllegalStateException("Design assumption violated.")
        val container = holder.itemView as FrameLayout
        val view = fragment.view
        if (!fragment.isAdded && view != null) {
            throw IllegalStateException("Design assumption violated.")
        }
        // The fragment is added but has no view yet, so attaching must wait. Only a
        // fragment-lifecycle callback carrying this fragment and container is registered.
        if (fragment.isAdded && view == null) {
            val callback = ViewPagerAttach(this, fragment, container)
            fragmentManager.registerFragmentLifecycleCallbacks(callback, false)
            return
        }
        // The view is already shown, so it is moved only if it sits in a different container.
        if (fragment.isAdded && view!!.parent != null) {
            if (view.parent !== container) {
                attachToLayout(view, container)
            }
            return
        }
        if (fragment.isAdded) {
            attachToLayout(view!!, container)
            return
        }
        // The callback is registered before commitNow runs the add synchronously. The lifecycle is
        // capped at STARTED, and the tag is f plus the item id, for example f42.
        if (!fragmentManager.isStateSaved) {
            val callback = ViewPagerAttach(this, fragment, container)
            fragmentManager.registerFragmentLifecycleCallbacks(callback, false)
            fragmentManager.beginTransaction()
                .add(fragment, "f${holder.itemId}")
                .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                .commitNow()
            mediator!!.b(false)
        } else {
            // Transactions cannot be committed once state is saved. In that case an observer built
            // from this adapter and holder is added to the activity lifecycle, unless the fragment
            // manager is already destroyed.
            if (!fragmentManager.isDestroyed) {
                lifecycle.addObserver(androidx.lifecycle.f_2(this, holder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FragmentHolder {
        return FragmentHolder(FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // viewHolderIds stores this unique id and getItemIdForView matches on it. Saving is
            // turned off, so the container keeps no view state of its own.
            id = View.generateViewId()
            isSaveEnabled = false
        })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        val m = mediator!!
        val viewPager = es1.a(recyclerView)
        // Undoes each registration made in onAttachedToRecyclerView, then clears mediator so a
        // later attach is accepted.
        viewPager.unregisterOnPageChangeCallback(m.b as ShowPageListener)
        val adapter = m.f as MediaPagerAdapter
        adapter.unregisterAdapterDataObserver(m.c as DataChangeObserver)
        adapter.lifecycle.removeObserver(m.d as LifecycleWatcher)
        m.e = null
        mediator = null
    }

    /**
     * Returning true lets RecyclerView recycle the holder anyway, which leads to onViewRecycled
     * removing its fragment.
     */
    override fun onFailedToRecycleView(holder: FragmentHolder) = true


    override fun onViewAttachedToWindow(holder: FragmentHolder) {
        bindFragment(holder)
        updateFragments()
    }

    override fun onViewDetachedFromWindow(holder: FragmentHolder) {
        // The position can be NO_POSITION (-1) if the holder is no longer bound to the adapter.
        val newPosition = holder.bindingAdapterPosition
        positionFragments.remove(newPosition)
    }

    override fun onViewRecycled(holder: FragmentHolder) {
        val viewHolderId = (holder.itemView as FrameLayout).id
        val boundItemId = getItemIdForView(viewHolderId)
        if (boundItemId != null) {
            removeFragment(boundItemId)
            viewHolderIds.remove(boundItemId)
        }
    }

    fun updateFragments() {
        if (!keepStale) {
            return
        }
        if (fragmentManager.isStateSaved) {
            return
        }

        // Ids are collected first and removed after both loops, because removeFragment shrinks
        // fragments while the loops index into it.
        val toRemove = ArraySet<Long>(0)

        for (ix in 0 until fragments.size()) {
            val itemId = fragments.keyAt(ix)
            // For items gone from the list, both the fragment and its container mapping are
            // dropped.
            if (!containsItem(itemId)) {
                toRemove.add(itemId)
                viewHolderIds.remove(itemId)
            }
        }

        // Without a pending update, stale handling ends here. Fragments with no container mapping
        // are also removed, except those whose view still has a parent.
        if (!hasPendingUpdate) {
            keepStale = false
            for (ix in 0 until fragments.size()) {
                val itemId = fragments.keyAt(ix)
                if (viewHolderIds.indexOfKey(itemId) < 0) {
                    val fragment = fragments.get(itemId)
                    if (fragment?.view?.parent != null) {
                        continue
                    }
                    toRemove.add(itemId)
                }
            }
        }

        toRemove.forEach { removeFragment(it) }
    }

    fun removeFragment(itemId: Long) {
        val fragment = fragments.get(itemId) ?: return
        // Empties the hosting container first, so it no longer shows this fragment's view.
        if (fragment.view != null) {
            val container = fragment.view!!.parent as FrameLayout?
            container?.removeAllViews()
        }

        // Saved state is kept only for items still in the list.
        if (!containsItem(itemId)) {
            savedStates.remove(itemId)
        }

        if (!fragment.isAdded) {
            fragments.remove(itemId)
            return
        }

        if (fragmentManager.isStateSaved) {
            keepStale = true
            return
        }

        // State is saved just before removal, so a later fragment for the same item starts from
        // it.
        if (fragment.isAdded && containsItem(itemId)) {
            savedStates.put(itemId, fragmentManager.saveFragmentInstanceState(fragment))
        }

        fragmentManager.beginTransaction()
            .remove(fragment)
            .commitNow()
        fragments.remove(itemId)
    }

    /**
     * True while a medium with this id is in the list.
     */
    fun containsItem(itemId: Long) = items.any { it.medium.mediaStoreId == itemId }

    /**
     * Reverse lookup in viewHolderIds: returns the item id shown in this container, or null, and
     * throws if two items claim the same container.
     */
    fun getItemIdForView(viewHolderId: Int): Long? {
        var boundItemId: Long? = null
        for (ix in 0 until viewHolderIds.size()) {
            if (viewHolderIds.valueAt(ix) == viewHolderId) {
                if (boundItemId != null) {
                    throw IllegalStateException("Design assumption violated: a ViewHolder can only be bound to one item at a time.")
                }
                boundItemId = viewHolderIds.keyAt(ix)
            }
        }
        return boundItemId
    }

    companion object {
        @JvmStatic
        fun attachToLayout(view: View, intoLayout: FrameLayout) {
            // A container holds at most one view. Any other child is removed, and the view is
            // detached from its old parent before being added, because a view can have only one
            // parent.
            if (intoLayout.childCount > 1) {
                throw IllegalStateException("Design assumption violated.")
            }
            if (view.parent === intoLayout) {
                return
            }
            if (intoLayout.childCount > 0) {
                intoLayout.removeAllViews()
            }
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
            intoLayout.addView(view)
        }
    }
}
