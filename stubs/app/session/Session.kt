// Stand-ins for Media3's DRM session interfaces (DrmSession and its event callbacks are internal shapes here).
package app.session

interface SessionContract
interface SessionCallbacks
