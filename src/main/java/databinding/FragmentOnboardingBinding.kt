package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of fragment_ob (OnboardingFragment). tag is the number the shared holder was built with. */
class FragmentOnboardingBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val imgIntro: ImageView,
    @JvmField val imgSwipe: ImageView,
    @JvmField val txtDescription: TextView,
    @JvmField val txtNext: TextView,
    @JvmField val txtPrevious: TextView,
    @JvmField val txtTitle: TextView,
    @JvmField val tag: Int,
)
