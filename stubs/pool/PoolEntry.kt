// Stand-in for the entry type of the bounded pool merged into app.player.PlayerBase (origin unknown).
package pool

interface PoolEntry
