// Stand-in for a library's view-tag settings: the tag id that gets a timestamp and the one that is cleared
// (-1 turns a step off).
package app.transition

class TagConfig(@JvmField val timestampTagId: Int, @JvmField val clearTagId: Int)
