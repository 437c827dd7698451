// The block that TracerKt runs: the app's no-argument callback under the package the obfuscated build gives it.
package app.selection

typealias OnSelectionChange = app.callback.OnSelectionChange
