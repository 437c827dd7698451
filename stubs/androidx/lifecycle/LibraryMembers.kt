// Library members that r0_2's library branches call under the obfuscated build's names:
// Lifecycle.a = addObserver, SQLiteDriver.openDatabase = open,
// and WorkManager's reschedule steps (WorkManagerImpl a/b/c/e, WorkDatabase.B, the work-spec DAO's
// database and reset statement, the transaction and statement calls).
package androidx.lifecycle

import android.content.Context
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteDriver
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpecDao

fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)

fun SQLiteDriver.openDatabase(fileName: String): SQLiteConnection = open(fileName)

val WorkManagerImpl.a: Context
    get() = applicationContext

val WorkManagerImpl.b: Configuration
    get() = configuration

val WorkManagerImpl.c: WorkDatabase
    get() = workDatabase

val WorkManagerImpl.e: List<Scheduler>
    get() = schedulers

fun WorkDatabase.B(): WorkSpecDao = workSpecDao()

// The generated DAO keeps its database and its "reset scheduled state" statement private.
val WorkSpecDao.a: RoomDatabase
    get() = daoField(this, "__db") as RoomDatabase

val WorkSpecDao.m: SharedSQLiteStatement
    get() = daoField(this, "__preparedStmtOfResetScheduledState") as SharedSQLiteStatement

private fun daoField(dao: WorkSpecDao, name: String): Any? =
    dao.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(dao)

fun RoomDatabase.b() = assertNotSuspendingTransaction()

@Suppress("DEPRECATION")
fun RoomDatabase.c() = beginTransaction()

@Suppress("DEPRECATION")
fun RoomDatabase.u() = setTransactionSuccessful()

@Suppress("DEPRECATION")
fun RoomDatabase.h() = endTransaction()

fun SharedSQLiteStatement.a(): SupportSQLiteStatement = acquire()

fun SharedSQLiteStatement.f(statement: SupportSQLiteStatement) = release(statement)

fun SupportSQLiteStatement.a(): Int = executeUpdateDelete()

fun androidx.savedstate.SavedStateRegistry.a(key: String): android.os.Bundle? = consumeRestoredStateForKey(key)

// Play Billing's BillingClient calls under the obfuscated build's names (r0_2 17): o() = isReady,
// c(params, listener) = queryProductDetailsAsync.
fun com.android.billingclient.api.BillingClient.o(): Boolean = isReady

fun com.android.billingclient.api.BillingClient.c(
    params: com.android.billingclient.api.QueryProductDetailsParams,
    listener: com.android.billingclient.api.ProductDetailsResponseListener
) = queryProductDetailsAsync(params, listener)

// WorkContinuationImpl a = workManagerImpl, e = allIds (r0_2 9).
val androidx.work.impl.WorkContinuationImpl.a: WorkManagerImpl
    get() = workManagerImpl

val androidx.work.impl.WorkContinuationImpl.e: List<String>
    get() = allIds
