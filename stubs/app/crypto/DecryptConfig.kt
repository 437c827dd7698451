package app.crypto

/** Stand-in for Media3's DRM crypto config (CryptoConfig): none here. */
class DecryptConfig
