// Stand-in for the value that the provider merged into app.player.PlayerBase (zoomlayout's MovementManager
// controller provider) hands out.
package animation

interface AnimationHost
