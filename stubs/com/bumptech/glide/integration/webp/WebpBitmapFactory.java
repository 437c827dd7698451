package com.bumptech.glide.integration.webp;

/**
 * Stand-in for the Glide WebP integration's WebpBitmapFactory (com.github.zjupure:webpdecoder), whose
 * class loads an Android native decoder library that cannot load on the JVM host. It keeps only the
 * switch the app sets: with no native decoder, WebP images go through the platform decoder either way.
 */
public final class WebpBitmapFactory {
    public static boolean sUseSystemDecoder = true;

    private WebpBitmapFactory() {
    }
}
