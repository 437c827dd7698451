// Stand-ins for injection config types (a Dagger component's config and its options) and webkit's start-up config.
package app.config

import app.binding.HideConfirmBinding
import app.source.SourceProvider

interface ConfigFactory { fun buildConfig(): Any }

interface ConfigOption

class ComponentConfig(
    @JvmField val host: SourceProvider, @JvmField val binding: SourceProvider, @JvmField val layout: SourceProvider,
    @JvmField val adapter: SourceProvider, @JvmField val executor: ConfigOption, @JvmField val dependencies: ConfigOption,
    @JvmField val sharedState: HideConfirmBinding
)

class StartUpConfig(@JvmField val options: Any?)
