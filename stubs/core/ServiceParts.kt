// Stand-in for the unidentified Google SDK dependency-injection plumbing that the obfuscated build merged into
// GalleryScreenModule (its provide() and get()): the types those two methods name, with the members they call.
package core

import android.app.Application
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

interface InstanceSource {
    fun provide(): ServiceBundle
}

interface Source {
    fun provide(): Any?
}

class ServiceConfig

class StateStore

class Registry

class ListenerRegistry

class ServiceBundle(
    val application: Application,
    val handler: Handler,
    val worker: Executor,
    val stateStore: StateStore,
    val registry: Registry,
    val component: Any?,
    val instance: Any?,
    val listenerRegistry: ListenerRegistry,
)

object Checks {
    fun <T> requireNonNull(value: T?): T = value ?: throw NullPointerException()
}

object Threads {
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    val worker: Executor by lazy { Executors.newSingleThreadExecutor() }
}
