// Stand-in for sqlite-framework's internal FrameworkSQLiteOpenHelper.OpenHelper: the framework helper that
// opens the file at the callback's version. The schema callbacks need the library's internal database
// wrapper, which is not public, so the app's database opens through Room's own helper instead.
package s4

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper

class g_2(
    context: Context,
    name: String?,
    @JvmField val dbRef: Any?,
    @JvmField val callback: SupportSQLiteOpenHelper.Callback,
    @JvmField val allowDataLoss: Boolean
) : SQLiteOpenHelper(context, name, null, callback.version) {
    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
