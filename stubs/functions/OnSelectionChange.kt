// Stand-in for the no-argument provider type that app.player.PlayerBase (and LazyPrefsProvider) name: a value
// made on call.
package functions

interface OnSelectionChange : () -> Any?
