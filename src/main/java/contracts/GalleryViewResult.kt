package contracts

// What the gallery views report their results to; MainActivity's MediaActionHandler is the one kind, read back by a cast.
interface GalleryViewResult
