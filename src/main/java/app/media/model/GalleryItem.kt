package app.media.model

/** One row of the timeline: a photo, a month header or a year header. */
sealed class GalleryItem
