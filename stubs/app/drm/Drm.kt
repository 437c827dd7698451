// Stand-ins for Media3's DRM error and event dispatcher (ErrorStateDrmSession's members).
package app.drm

class DrmError(message: String?, cause: Throwable?, @JvmField val errorCode: Int) : Exception(message, cause)

class DrmEventDispatcher
