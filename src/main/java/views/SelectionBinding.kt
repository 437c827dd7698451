package views

/** The album and list screens' binding holds their selection bar (tv_select, im_share, im_delete, ...). */
typealias SelectionBinding = viewbindings.ActivityShowAlbumBinding
