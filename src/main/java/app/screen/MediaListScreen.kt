package app.screen

// The gallery timeline screen, as the month cells' tap callback (CallbackDispatcher 11) names it.
typealias MediaListScreen = app.ui.AllPhotoView
