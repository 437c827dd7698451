package popups

/** The Library "more" menu's entries (0 favourite, 1 delete, 2 hide, 3 slideshow, 4 add to album). */
typealias ClickListener = popup.SlideShowClick
