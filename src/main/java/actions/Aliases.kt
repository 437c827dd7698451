package actions

// The timeline screen that a TaggedHolder(12) carries, its media, and opening the viewer on one of them
// (CallbackDispatcher 11).
val app.media2.TaggedHolder.owner: Any?
    get() = value

val app.ui.AllPhotoView.media: List<app.media.model.Medium>?
    get() = photoList

fun app.ui.AllPhotoView.openMedium(media: List<app.media.model.Medium>, mode: Int, item: app.media.model.Medium) =
    app.media.ContextUtils.openShowActivity(context, media.map { it.mediaStoreId }, item.mediaStoreId)

// MainActivity's selection bar in its binding holder (ai_2 h tv_select, d im_share, c im_delete), as
// MediaActionHandler.updateSelectionUi names the views.
val com.google.android.gms.internal.ads.ai_2.selectedCount: Any?
    get() = h

val com.google.android.gms.internal.ads.ai_2.imShare: Any?
    get() = d

val com.google.android.gms.internal.ads.ai_2.imDelete: Any?
    get() = c
