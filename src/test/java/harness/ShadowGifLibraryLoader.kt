package harness

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The GIF library (android-gif-drawable) loads its native code for Android devices when a GIF view is
 * made; the JVM under Robolectric can't load it. Its views are made without it (no GIF is decoded).
 */
@Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
class ShadowGifLibraryLoader {
    companion object {
        @JvmStatic
        @Implementation
        fun loadLibrary() {
        }
    }
}

/** The GIF library's native handle: under Robolectric its native calls do nothing (there is no native code). */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
class ShadowGifInfoHandle
