package app.gallery

/** A list row that hands on the value it stands for (ActionClickListener 3). */
interface ItemWrapper {
    fun unwrap(): Any?
}
