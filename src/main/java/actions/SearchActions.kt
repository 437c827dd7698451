package actions

/** What a tap on a recent search does (MixedAdapter's recent-search rows hand the entry through ActionClickListener 8). */
typealias SearchActions = (Any?) -> Unit
