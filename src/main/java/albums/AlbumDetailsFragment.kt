package albums

import androidx.fragment.app.Fragment

/** Details of an album; CoroutineLambda hands it the album's size in bytes and has it redraw. */
class AlbumDetailsFragment : Fragment() {
    var sizeCallback: ((Long) -> Unit)? = null

    /** Redraws the details; this fragment has no views of its own yet. */
    fun updateViews() {
    }
}
