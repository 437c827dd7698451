// Glide's object signature key under its shortened name.
package v6

typealias CacheKey = com.bumptech.glide.signature.ObjectKey
