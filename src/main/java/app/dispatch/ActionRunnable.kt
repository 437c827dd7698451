package app.dispatch

/**
 * Runnable that runs an optional action; BasePopup hands it to the fade-out's end action (kind 14),
 * so the popup's onDismiss runs once the animation ends.
 */
class ActionRunnable(val kind: Int, val action: (() -> Any?)?) : Runnable {
    override fun run() {
        action?.invoke()
    }
}
