package app.gallery

// The search photo list's adapter under the name CallbackDispatcher 19 gives it.
typealias Base64Encoder = PanoramaAdapter
