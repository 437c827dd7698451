/*
 * Base runtime exception that carries the Fragment it concerns as a field.
 */
package app.fragment.tag

import androidx.fragment.app.Fragment

abstract class FragmentException(
    @JvmField val fragment: Fragment,
    message: String
) : RuntimeException(message)
