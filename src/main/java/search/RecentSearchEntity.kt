package search

/** A row of recent_search: a past query by its key, with the path of its first result's picture. */
data class RecentSearchEntity(val timeSearch: Long, val key: String, val searchStr: String, val pathPreview: String)
