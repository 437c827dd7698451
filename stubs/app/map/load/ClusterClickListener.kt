// Stand-in: maps-utils' cluster and cluster-item click listener type, as the renderer holds it.
package app.map.load

interface ClusterClickListener
