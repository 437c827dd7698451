// Stand-ins for the host interface merged into app.player.PlayerBase (its origin library is unknown): what a
// hosted component asks its host for, and the session holder that release() binds and releases.
package media

import android.content.Context
import extras.Extras
import logging.Logger

interface MediaHost {
    fun mediaInfo(): MediaInfo

    fun session(): Session

    fun logger(): Logger

    fun context(): Context

    fun extras(): Extras
}

interface MediaInfo

interface Session {
    fun release()
}

class SessionHolder(@JvmField val session: Session) {
    companion object {
        /** The session that was bound last. */
        @JvmStatic
        var bound: Session? = null
            private set

        @JvmStatic
        fun bind(session: Session) {
            bound = session
        }
    }
}
