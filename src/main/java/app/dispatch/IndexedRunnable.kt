/*
 * Runs one of several small actions chosen by kind, each pairing an integer position with a target
 * cast to the type that branch expects. The position serves as an adapter index, a failure reason,
 * a state value or an audio-focus change, depending on the branch. Kinds 0 through 6 have their
 * own branches, and any other kind calls the focus request's listener with position as the focus
 * change. The constructor taking a PlayerInternal always sets kind 0.
 */
package app.dispatch

import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.audio.EventDispatcher
import app.audiofocus.FocusRequest
import app.fonts.TypefaceCallback
import app.ui.AllPhotoView
import app.runner.DelayedRunnable
import app.util.Checks
import app.util.HandlerWrapper
import com.google.android.material.sidesheet.SideSheetBehavior
import com.norteto.gallery.photo.activity.show.ActivityShow

class IndexedRunnable : Runnable {

	@JvmField val position: Int
	@JvmField val kind: Int
	@JvmField val target: Any?

	constructor(target: PlayerInternal, position: Int, flag: Boolean) {
		this.target = target
		this.position = position
		this.kind = 0
	}

	constructor(position: Int, kind: Int, target: Any?) {
		this.position = position
		this.kind = kind
		this.target = target
	}

	override fun run() {
		when (kind) {
			0 -> { val player = target as PlayerInternal; val analytics = player.analyticsCollector; val trackType = ((player.renderers[position].renderer as BaseRenderer).trackType); analytics.sendEvent(analytics.currentEventTime(), 1033, AlbumClickHandler(17)); }
			// checkState requires the current thread to be on the looper of the state handler's
			// wrapped handler. After that, a kind 12 DelayedRunnable carrying an IndexedEvent for
			// this position is passed to d.
			1 -> { val listener = (target as EventDispatcher).listener; val stateHandler = listener.player.stateHandler; val event = IndexedEvent(position, 2); Checks.checkState(Looper.myLooper() == (stateHandler.c as HandlerWrapper).handler.looper); stateHandler.a++; stateHandler.d(DelayedRunnable(stateHandler, 12, event)); val current = stateHandler.e as Int?; stateHandler.f(position); }
			// Scrolls so the item's midpoint meets the list's midpoint. For example, an item
			// spanning 300 to 500 in a 600-wide list scrolls 400 - 300 = 100 px. Nothing happens
			// if no holder is laid out at that position.
			2 -> { val recyclerView = target as RecyclerView; val view = recyclerView.findViewHolderForAdapterPosition(position)?.itemView; if (view != null) { recyclerView.smoothScrollBy((view.left + view.right) / 2 - recyclerView.width / 2, 0); } }
			3 -> { (target as ActivityShow).binding.previewList.scrollToPosition(position) }
			4 -> { (target as TypefaceCallback).onTypefaceFailed(position) }
			// Starts the item at 2.5x scale when listType is 1, otherwise 6.5x, and fully
			// transparent. It then animates to normal size and full opacity over 500 ms. With no
			// laid-out holder it returns without animating.
			5 -> { val photoView = target as AllPhotoView; val view = (photoView.views.f as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView; if (view != null) { if (photoView.listType == 1) { view.scaleX = 2.5f; view.scaleY = 2.5f } else { view.scaleX = 6.5f; view.scaleY = 6.5f } } else { return }; view.alpha = 0.0f; view.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(500).setInterpolator(DecelerateInterpolator()).start(); }
			// Calls y with the view and position only when p.get() returns a non-null view.
			6 -> { val behavior = target as SideSheetBehavior<View>; val view = behavior.p.get() as View?; if (view != null) { behavior.y(view, position, false); } }
			else -> { val request = target as FocusRequest; request.listener.onAudioFocusChange(position); }
		}
	}
}
