// The members of library classes that AnimatorCallback's library branches use, under the obfuscated build's
// names: ActionBarOverlayLayout w / j (top animator, fling flag), BottomSheetBehavior I() / W
// (setStateInternal, view reference), HideBottomViewOnScrollBehavior k (its private current animator).
package animation

import android.view.ViewPropertyAnimator
import androidx.appcompat.widget.ActionBarOverlayAccess
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetAccess
import com.google.android.material.bottomsheet.BottomSheetBehavior

var ActionBarOverlayLayout.w: ViewPropertyAnimator?
    get() = ActionBarOverlayAccess.getTopAnimator(this)
    set(value) = ActionBarOverlayAccess.setTopAnimator(this, value)

var ActionBarOverlayLayout.j: Boolean
    get() = ActionBarOverlayAccess.isAnimatingForFling(this)
    set(value) = ActionBarOverlayAccess.setAnimatingForFling(this, value)

fun BottomSheetBehavior<*>.I(state: Int) = BottomSheetAccess.setStateInternal(this, state)

val BottomSheetBehavior<*>.W
    get() = BottomSheetAccess.viewRef(this)

var HideBottomViewOnScrollBehavior<*>.k: ViewPropertyAnimator?
    get() = currentAnimatorField.get(this) as ViewPropertyAnimator?
    set(value) = currentAnimatorField.set(this, value)

private val currentAnimatorField by lazy {
    HideBottomViewOnScrollBehavior::class.java.getDeclaredField("currentAnimator").apply { isAccessible = true }
}
