package callbacks

/** What ViewProgressBar reports a drag to (the video page's AlbumSelectionCallback). */
interface ProgressCallback
