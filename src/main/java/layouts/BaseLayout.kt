package layouts

/** The screens' more popup that GalleryScreenModule keeps in its layout slot. */
typealias BaseLayout = popup.BasePopup
