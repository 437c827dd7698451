// kotlin.Pair under the name the EXIF helpers use.
package app.util

typealias Pair2<A, B> = Pair<A, B>
