/*
 * Maps a controller to the simple name of its runtime class, used when logging constrained work.
 */
package app.work.network

import controllers.ConstraintController

object ControllerNameMapper : (ConstraintController) -> CharSequence {
    override fun invoke(controller: ConstraintController): CharSequence {
        return controller.javaClass.simpleName
    }
}
