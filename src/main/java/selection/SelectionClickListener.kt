package selection

// The album and list screens' selection bar listener and its lazy popups, under the names
// GalleryScreenModule uses.
typealias SelectionClickListener = app.gallery.delete.DeleteDialogClickListener

typealias SelectionLazyInit = app.gallery.delete.DeleteDialogViewFactory
