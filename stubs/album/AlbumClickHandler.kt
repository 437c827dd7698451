// Stand-ins for the callback-wrapping interface merged into app.player.PlayerBase (its origin library is
// unknown): wrap hands back the target wrapped as an adapter of the given kind.
package album

interface AlbumClickHandler {
    fun wrap(notification: AddPhotoCallback): WrappedCallback
}

interface AddPhotoCallback

interface WrappedCallback

interface CallbackTarget

class CallbackAdapter(val kind: Int, val target: CallbackTarget) : WrappedCallback
