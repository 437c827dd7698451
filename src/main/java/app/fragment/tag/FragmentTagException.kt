/*
 * Runtime exception about adding a fragment to a container; type 1 picks the
 * not-a-FragmentContainerView message, any other value the <fragment>-tag message.
 */
package app.fragment.tag

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentTagException(
    fragment: Fragment,
    @JvmField val container: ViewGroup?,
    type: Int
) : FragmentException(
    fragment,
    if (type == 1) "Attempting to add fragment $fragment to container $container which is not a FragmentContainerView"
    else "Attempting to use <fragment> tag to add fragment $fragment to container $container"
)
