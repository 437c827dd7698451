/*
 * Routes animator callbacks to per-kind actions: the constructor's kind picks a branch, and target
 * is cast to the type that branch expects. On end, most kinds reset fields or advance state on the
 * target, while kind 7 unregisters itself and drops the animator from a shared collection. Kind 2
 * does the same work on cancel as on end, and kind 10 also calls a(this) on each list item at
 * start. A target that does not match its kind throws ClassCastException in the callback that
 * casts it.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.norteto.gallery.photo.custom.SlideshowView
import animation.g_2
import ma.k_2
import se.b_2
import w9.a_2
import x4.r_2
import y4.e_2

/**
 * Kind values outside 0 to 9 all take the same end branch as 10, casting target to e_2.
 */
class AnimatorCallback(
    val kind: Int,
    val target: Any
) : AnimatorListenerAdapter() {

    /**
     * Unregisters first so this animator sends no more callbacks here, then removes it from o;
     * c.b(0) runs when the collection becomes empty, and a null o throws NullPointerException.
     */
    fun removeAnimator(animator: Animator) {
        animator.removeListener(this)
        with(this.target as b_2) {
            // Get running animations
            val runningAnimators = o ?: throw NullPointerException(
                "null cannot be cast to " +
                        "non-null type kotlin.collections.MutableCollection<T>"
            )

            // Remove this animator from running animations
            runningAnimators.remove(animator)
            if (runningAnimators.isEmpty()) {
                c.b(0)
            }
        }
    }

    /**
     * Android follows a cancel with onAnimationEnd, so kinds 2 and 7 run their end work twice.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (this.kind) {
            2 -> with(this.target as ActionBarOverlayLayout) {
                this.w = null
                this.j = false
            }

            7 -> {
                this.removeAnimator(animation)
            }

            else -> {
                super.onAnimationCancel(animation)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (this.kind) {
            0 -> with(this.target as g_2) {
                this.b.setTranslationY(0.0f)
                this.b(0.0f)
            }

            // Kinds 1 and 8 match: set state 5, then request layout only when the reference and
            // its get() are both non-null.
            1 -> with(this.target as SideSheetBehavior<*>) {
                w(5)
                val reference = p
                if (reference != null && reference.get() != null) {
                    (p.get() as View).requestLayout()
                }
            }

            2 -> with(this.target as ActionBarOverlayLayout) {
                this.w = null
                this.j = false
            }

            3 -> with(this.target as k_2) {
                this.p()
                r.start()
            }

            4 -> with(this.target as SlideshowView) {
                swapViews()
            }

            5 -> with(this.target as HideBottomViewOnScrollBehavior<*>) {
                this.k = null
            }

            6 -> with(this.target as HideViewOnScrollBehavior<*>) {
                this.k = null
            }

            7 -> {
                this.removeAnimator(animation)
            }

            8 -> with(this.target as BottomSheetBehavior<*>) {
                I(5)
                val reference = W
                if (reference != null && reference.get() != null) {
                    (W.get() as View).requestLayout()
                }
            }

            9 -> {
                (this.target as r_2).n()
                // After n() the listener leaves, so a reused animator does not call n() again.
                animation.removeListener(this)
            }

            else -> with(this.target as e_2) {
                var i = 0
                // Iterating a copy keeps the index valid if e changes during the loop; items whose
                // b.o is null are skipped.
                val ae = ArrayList<Any?>(this.e)
                while (i < ae.size) {
                    val cs = (ae.get(i) as a_2).b.o
                    if (cs != null) {
                        this.setTintList(cs)
                    }
                    i++
                }
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (this.kind) {
            0 -> {
                super.onAnimationStart(animator)
            }

            1 -> {
                super.onAnimationStart(animator)
            }

            2 -> {
                super.onAnimationStart(animator)
            }

            3 -> {
                super.onAnimationStart(animator)
            }

            4 -> {
                super.onAnimationStart(animator)
            }

            5 -> {
                super.onAnimationStart(animator)
            }

            6 -> {
                super.onAnimationStart(animator)
            }

            7 -> {
                super.onAnimationStart(animator)
            }

            8 -> {
                super.onAnimationStart(animator)
            }

            9 -> {
                super.onAnimationStart(animator)
            }

            // Kind 10 alone acts on start, calling a(this) on each item of a copy of e.
            10 -> with(this.target as e_2) {
                var i = 0
                val ae = ArrayList<Any?>(this.e)
                while (i < ae.size) {
                    (ae.get(i) as a_2).a(this)
                    i++
                }
            }

            else -> {
                super.onAnimationStart(animator)
            }
        }
    }
}
