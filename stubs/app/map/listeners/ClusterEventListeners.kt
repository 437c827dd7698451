// Stand-in: the slots of maps-utils' marker-collection listeners (marker click, info-window click and long click)
// under the names the renderer's copy of onAdd uses.
package app.map.listeners

class ClusterEventListeners {
    @JvmField var preRender: Any? = null
    @JvmField var render: Any? = null
    @JvmField var release: Any? = null
}
