// Stand-in for sqlite-framework's internal FrameworkSQLiteOpenHelper as the obfuscated build names it:
// a context, b database name, c callback, d no-backup directory, e allow data loss, g write-ahead logging.
package s4

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

class h_2(
    @JvmField val a: Context,
    @JvmField val b: String?,
    @JvmField val c: SupportSQLiteOpenHelper.Callback,
    @JvmField val d: Boolean,
    @JvmField val e: Boolean,
    @JvmField val g: Boolean
)
