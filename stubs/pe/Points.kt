// zoomlayout's public point types and a completion callback under the names the zoom code uses.
package pe

typealias AbsolutePoint = com.otaliastudios.zoom.AbsolutePoint
typealias ScaledPoint = com.otaliastudios.zoom.ScaledPoint
typealias CompletionHandler = (Throwable?) -> Unit
