package app.media.model

data class MonthItem(val photos: List<Medium>, val month: Int, val year: Int) : GalleryItem() {

    // Hash and text list the fields as month, year, photos
    override fun hashCode(): Int {
        // Hash folds month, then year, then photos with multiplier 31, matching the equality
        // fields.
        var result = month.hashCode()
        result = result * 31 + year.hashCode()
        return result * 31 + photos.hashCode()
    }

    override fun toString(): String = "MonthItem(month=$month, year=$year, photos=$photos)"
}
