/*
 * Shows one of four onboarding pages, picked by the POS argument. onCreate reads the position,
 * onCreateView inflates the layout, checks every required child and builds the binding, and
 * onViewCreated fills images and text for that position and wires both text buttons. Each button
 * gets a NavigationClickListener holding this fragment, which reaches the activity's pager through
 * navigationHost. That order matters: binding is only usable after onCreateView, and position must
 * be set before onViewCreated reads it.
 */
package onboarding

import app.media.ViewFinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.norteto.gallery.photo.R
import databinding.FragmentOnboardingBinding
import app.media.ViewUtils

class OnboardingFragment : Fragment() {

    /**
     * Reading binding before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentOnboardingBinding
    var position: Int = 0
    /**
     * Null by default; NavigationClickListener ignores taps while it is null.
     */
    var navigationHost: a1.b_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give 0 through the elvis, and getInt returns 0 for an absent key, so
        // both fall back to the first page.
        position = arguments?.getInt("POS") ?: 0
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ob, container, false)
        val id = R.id.constraintLayout
        // This view is only checked for presence and not kept; any missing child throws
        // NullPointerException naming its resource.
        ViewFinder.findChildViewById<View>(view, id) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id))

        val id1 = R.id.imgIntro
        val imageView = ViewFinder.findChildViewById<View>(view, id1) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id1))

        val id2 = R.id.imgSwipe
        val imageView1 = ViewFinder.findChildViewById<View>(view, id2) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id2))

        val id3 = R.id.txtDescription
        val textViewxtView = ViewFinder.findChildViewById<View>(view, id3) as TextView? ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id3))

        val id4 = R.id.txtNext
        val textViewxtView1 = ViewFinder.findChildViewById<View>(view, id4) as TextView? ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id4))

        val id5 = R.id.txtPrevious
        val textViewxtView2 = ViewFinder.findChildViewById<View>(view, id5) as TextView? ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id5))

        val id6 = R.id.txtTitle
        val textViewxtView3 = ViewFinder.findChildViewById<View>(view, id6) as TextView? ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id6))

        // The inflated root must be a ConstraintLayout or this cast throws.
        val root = view as ConstraintLayout
        this.binding = FragmentOnboardingBinding(root, imageView, imageView1, textViewxtView, textViewxtView1, textViewxtView2, textViewxtView3, 14)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A position outside 0 to 3 keeps the layout's default images and text, though both
        // listeners are still set.
        when (this.position) {
            0 -> {
                (this.binding.imgSwipe as ImageView).setImageResource(R.drawable.img_swipe_1)

                // Only the first page passes txtPrevious to ViewUtils.hide; other pages leave it
                // as inflated.
                ViewUtils.hide(this.binding.txtPrevious as TextView)
                (this.binding.imgIntro as ImageView).setImageResource(R.drawable.im_1)
                (this.binding.txtTitle as TextView).setText(R.string.title_ob_1)
                (this.binding.txtDescription as TextView).setText(R.string.content_ob_1)
            }

            1 -> {
                (this.binding.imgSwipe as ImageView).setImageResource(R.drawable.img_swipe_2)

                (this.binding.imgIntro as ImageView).setImageResource(R.drawable.im_2)
                (this.binding.txtTitle as TextView).setText(R.string.title_ob_2)
                (this.binding.txtDescription as TextView).setText(R.string.content_ob_2)
            }

            2 -> {
                (this.binding.imgSwipe as ImageView).setImageResource(R.drawable.img_swipe_3)

                (this.binding.imgIntro as ImageView).setImageResource(R.drawable.im_3)
                (this.binding.txtTitle as TextView).setText(R.string.title_ob_3)
                (this.binding.txtDescription as TextView).setText(R.string.content_ob_3)
            }

            // The last page relabels Next with the start string, matching NavigationClickListener,
            // which at index 3 opens MainActivity instead of paging.
            3 -> {
                (this.binding.imgSwipe as ImageView).setImageResource(R.drawable.img_swipe_4)

                (this.binding.txtNext as TextView).setText(R.string.start)
                (this.binding.imgIntro as ImageView).setImageResource(R.drawable.im_4)
                (this.binding.txtTitle as TextView).setText(R.string.title_ob_4)
                (this.binding.txtDescription as TextView).setText(R.string.content_ob_4)
            }
        }
        (this.binding.txtPrevious as TextView).setOnClickListener(NavigationClickListener(this, 0))
        (this.binding.txtNext as TextView).setOnClickListener(NavigationClickListener(this, 1))
    }
}
