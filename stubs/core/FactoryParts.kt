// Stand-ins for Dagger-style factory parts and a deferred-lifecycle holder (libraries unknown) that
// MultiTypeWrapper implements or builds.
package core

import java.util.LinkedList

/** The click handler a factory is built with. */
interface AlbumClickHandler

/** Holds the default click handler, if any. */
object ClickHandlers {
    @JvmField var defaultHandler: AlbumClickHandler? = null
}

/** Null checks of the factories. */
object Guards {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}

/** A factory built from a provider and a click handler. */
class HandlerFactory(@JvmField val provider: Any?, @JvmField val handler: AlbumClickHandler?)

/** A delegate created later, and the actions that wait for it (deferred lifecycle). */
class AlbumHeaderViews {
    @JvmField var value: Any? = null
    @JvmField var callbacks: LinkedList<Any?> = LinkedList()
    @JvmField var pending: Any? = null
}

/** Builds the application's object graph entry. */
class ApplicationProvider(@JvmField val application: android.app.Application)

/** A provider that another provider forwards to. */
interface DelegateProvider {
    fun provide(): Any?
}

/** A form value kept in a store. */
class Form

/** Writes the current form value. */
interface StoreEditor {
    fun setValue(value: Form?)
}

/** Marker of the dispatcher holders. */
interface CoroutineDispatchers
