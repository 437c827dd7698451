package app.reflect

import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Method

// Stand-in for sqlite-framework's internal cache of the reflective SQLiteDatabase.getThreadSession lookup.
object ReflectionCache {
    @JvmField
    val getThreadSession: Lazy<Method?> = lazy(LazyThreadSafetyMode.NONE) {
        try {
            SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession").apply { isAccessible = true }
        } catch (t: Throwable) {
            null
        }
    }
}
