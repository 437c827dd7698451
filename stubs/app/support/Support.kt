// Stand-ins for a component entry (Firebase components, internal) and webkit's start-up options.
package app.support

import app.part.Component
import app.registry.Registry
import java.util.concurrent.Executor

class ComponentEntry(@JvmField val component: Component, @JvmField val registry: Registry)

class StartUpOptions(@JvmField val backgroundExecutor: Executor?, @JvmField val runUiThreadTasks: Boolean)
