/*
 * Each instance holds one deferred task. invoke switches on the integer a, casts b to the type
 * that tag expects, and then either builds an object (a popup, a cluster overlay, an adapter, an
 * SQLite helper or database) or runs a side effect and returns Unit. The class is itself a () ->
 * Any?, so it can be handed to lazy or to other function-typed slots, as s0_2 does with tag 0. The
 * tag and the object have to match, or the cast throws ClassCastException.
 */
package androidx.lifecycle

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.widget.LinearLayout

import com.norteto.gallery.photo.activity.collection.ActivityAllAlbum
import com.norteto.gallery.photo.activity.map.ActivityMapOsm
import com.norteto.gallery.photo.activity.show.ActivityShow
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import com.norteto.gallery.photo.activity.show.ActivityShowList
import com.norteto.gallery.photo.admob.premium.PremiumLibActivity

import app.map2.ClusterOverlay
import actions.CallbackDispatcher
import actions.MediaActionHandler
import app.async.BoundaryAdapter
import popup.AlbumMorePopup
import popup.MoreMainPopup
import popup.ShowListMorePopup
import popup.ShowScreen
import app.gallery.PanoramaAdapter
import app.billing.ProductDetailsDispatcher
import app.ui.AllPhotoView
import photo.grid.MapSizeView
import photo.grid.RecyclerSizeView
import app.media.ContextUtils
import app.content.MultiTypeWrapper
import app.dispatch2.MultiRoleDelegate
import androidx.sqlite.SQLiteDriver
import androidx.work.impl.WorkContinuationImpl
import app.media.model.Medium
import app.search.HideConfirmBinding

import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.Callable

// Deferred action; the tag in a selects what is done with the object in b.
class r0_2(@JvmField val a: Int, @JvmField val b: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (a) {
            0 -> {
                // Tag 0 backs the lazy d in s0_2, which casts this result to t0_2.
                q0_2.f(b as ViewModelStoreOwner)
            }

            1 -> {
                val osm = b as ActivityMapOsm
                val mc = ClusterOverlay(osm, CallbackDispatcher(5, osm))
                // gridSize is set after construction, so the overlay is configured before it
                // reaches the caller.
                mc.gridSize = 150
                mc
            }

            2 -> {
                val activity = b as ActivityShow
                // The popup gets the activity's root layout and more-button views plus an adapter
                // wrapping the same activity; tags 3 and 4 build their popups the same way.
                ShowScreen(
                    activity.binding.rlRoot,
                    activity.binding.ivMore,
                    BoundaryAdapter(activity)
                )
            }

            3 -> {
                val activity = b as ActivityShowAlbum
                AlbumMorePopup(
                    activity.binding.rlRoot,
                    activity.binding.ivMore,
                    BoundaryAdapter(activity)
                )
            }

            4 -> {
                val activity = b as ActivityShowList
                ShowListMorePopup(
                    activity.binding.rlRoot,
                    activity.binding.ivMore,
                    MultiRoleDelegate(19, activity)
                )
            }

            5 -> {
                // The result is true unless p() is true and s() is false; for example, p()=true
                // and s()=true gives true, while p()=true and s()=false gives false.
                val holder = b as i4.g_2
                (holder.a.p() && !holder.a.s()).not()
            }

            6 -> {
                (b as Runnable).run()
                // Runnable.run has no result, so Unit is returned explicitly, while tag 7 passes
                // the Callable's value through.
                Unit
            }

            7 -> (b as Callable<*>).call()
            8 -> {
                (b as androidx.work.Worker).doWork()
            }

            9 -> {
                val continuation = b as WorkContinuationImpl
                val workManager = continuation.a
                // Copying continuation.e into a fresh set keeps the later removeAll from touching
                // the continuation's own collection.
                val ids = HashSet<String>()
                ids.addAll(continuation.e)
                val prerequisites = WorkContinuationImpl.prerequisitesFor(continuation)
                var hasCycles = false
                // An id that also appears among the prerequisites means the continuation depends
                // on itself, and the first match stops the scan.
                for (id in ids) {
                    if (prerequisites.contains(id)) {
                        hasCycles = true
                        break
                    }
                }
                if (!hasCycles) {
                    ids.removeAll(continuation.e)
                }
                if (hasCycles) {
                    // This throws before the database is touched, so a cyclic continuation leaves
                    // no writes behind.
                    throw IllegalStateException("WorkContinuation has cycles (" + continuation + ")")
                }
                val database = workManager.c
                val configuration = workManager.b
                database.c()
                // The value from r5.b_2.a becomes the try result, and h() runs in finally even
                // when r5.f_2.b or r5.b_2.a throws, in which case the scheduling call below is
                // skipped.
                val needsScheduling = try {
                    r5.f_2.b(database, configuration, continuation)
                    val scheduled = r5.b_2.a(continuation)
                    database.u()
                    scheduled
                } finally {
                    database.h()
                }

                // i5.g_2.b is called only when r5.b_2.a returned true, and only after the database
                // block has finished.
                if (needsScheduling) {
                    i5.g_2.b(configuration, workManager.c, workManager.e)
                }
                Unit
            }

            10 -> {
                val workManager = b as androidx.work.impl.WorkManagerImpl
                val database = workManager.c
                val context = workManager.a
                // From API level 34, cancelAll() is called on the object from l5.a_2.b(context)
                // before the per-job loop.
                if (Build.VERSION.SDK_INT >= 34) {
                    l5.a_2.b(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val jobs = l5.c_2.e(context, jobScheduler)
                // A null or empty job list skips cancellation; otherwise each job's id is passed
                // to l5.c_2.d.
                if (jobs != null && !jobs.isEmpty()) {
                    for (job in jobs) {
                        l5.c_2.d(jobScheduler, (job as JobInfo).id)
                    }
                }

                // Resets the scheduled state of all work inside one transaction.
                val dao = database.B()
                val roomDatabase = dao.a
                roomDatabase.b()
                val sharedStatement = dao.m
                val statement = sharedStatement.a()
                try {
                    roomDatabase.c()
                    try {
                        statement.a()
                        roomDatabase.u()
                    } finally {
                        roomDatabase.h()
                    }
                } finally {
                    // The statement from a() is handed back to f() in the outer finally, so it is
                    // returned even when the transaction block throws.
                    sharedStatement.f(statement)
                }
                // This runs only after the reset has completed, and receives the configuration,
                // the database and workManager.e.
                i5.g_2.b(
                    workManager.b,
                    database,
                    workManager.e
                )
                Unit
            }

            11 -> {
                val row = b as AllPhotoView
                // galleryViewResult is asserted non-null, so this tag throws NullPointerException
                // if the row has none yet.
                MoreMainPopup(row.rlDialog, row.getLlMore(), row.galleryViewResult!!)
            }

            12 -> {
                val binding = b as HideConfirmBinding
                // The adapter starts with two empty lists and false, and routes callbacks through
                // a dispatcher bound to the binding.
                PanoramaAdapter(
                    ArrayList<Medium>(),
                    ArrayList<Long>(),
                    false,
                    CallbackDispatcher(19, binding)
                )
            }

            // The name ":memory:" asks SQLite for a database held only in memory, with no file on
            // disk.
            13 -> {
                (b as SQLiteDriver).openDatabase(":memory:")
            }

            14 -> {
                val holder = b as k4.t_2
                holder.a.j(holder.b)
            }

            15 -> {
                val listener = (b as RecyclerSizeView).settings
                // With no settings listener nothing is launched and the branch just returns Unit;
                // tag 16 makes the same check before openMap.
                if (listener != null) {
                    val activity = (listener as MediaActionHandler).activity
                    val intent = Intent(activity, ActivityAllAlbum::class.java)
                    ContextUtils.launchIntentSafely(
                        activity,
                        activity.pickResultLauncher,
                        intent
                    )
                }
                Unit
            }

            16 -> {
                val listener = (b as MapSizeView).settings
                if (listener != null) {
                    (listener as MediaActionHandler).openMap()
                }
                Unit
            }

            17 -> {
                val activity = b as PremiumLibActivity
                val billingManager = activity.billingManager
                val productIds = arrayOf(
                    "com.norteto.gallery.photo_year",
                    "com.norteto.gallery.photo_week",
                    "com.norteto.gallery.photo_pro"
                )
                val listener = CallbackDispatcher(24, activity)
                val billingClient = billingManager.billingClient as w5.a_2
                // When o() returns false, the listener is called at once with an empty list and no
                // query is made.
                if (!billingClient.o()) {
                    listener.invoke(emptyList<Any>())
                } else {
                    val list1 = ArrayList<Any>()
                    val list2 = ArrayList<Any>()
                    for (item in productIds) {
                        // Only the photo_pro id is sent as an "inapp" product; the year and week
                        // ids go to list1 as "subs", which gives two subscription entries and one
                        // in-app entry.
                        if (item == "com.norteto.gallery.photo_pro") {
                            val product = w5.h_2()
                            product.a = item
                            product.b = "inapp"
                            list2.add(product.a())
                        } else {
                            val product = w5.h_2()
                            product.a = item
                            product.b = "subs"
                            list1.add(product.a())
                        }
                    }

                    val subscriptionParams = MultiTypeWrapper(17, false)
                    subscriptionParams.validateProducts(list1)
                    // If validateProducts leaves products null, the branch throws before any query
                    // is made; the same check guards the in-app query below.
                    if (subscriptionParams.products == null) {
                        throw IllegalArgumentException("Product list must be set to a non empty list.")
                    }
                    // Both queries report to the same listener, and the two dispatchers differ
                    // only in the final argument, 0 or 1.
                    billingClient.c(
                        rc.h_2(subscriptionParams), ProductDetailsDispatcher(billingManager, listener, 0)
                    )

                    val inAppParams = MultiTypeWrapper(17, false)
                    inAppParams.validateProducts(list2)
                    if (inAppParams.products == null) {
                        throw IllegalArgumentException("Product list must be set to a non empty list.")
                    }
                    billingClient.c(
                        rc.h_2(inAppParams), ProductDetailsDispatcher(billingManager, listener, 1)
                    )
                }
                Unit
            }

            18 -> {
                val owner = b as androidx.savedstate.SavedStateRegistryOwner
                // This registers o4.a_2(0, owner) through owner.lifecycle.a and returns without
                // waiting for any event.
                owner.lifecycle.a(o4.a_2(0, owner))
                Unit
            }

            else -> {
                // Any tag above 18, and any negative tag, lands here and must carry an s4.h_2.
                val config = b as s4.h_2
                val databaseName = config.b
                val helper: SQLiteOpenHelper
                // Only when a name is set and config.d is true does the name become an absolute
                // path under noBackupFilesDir, so "app.db" becomes noBackupFilesDir/app.db;
                // otherwise config.b is passed unchanged, null included.
                if (databaseName != null && config.d) {
                    val noBackupFilesDir = config.a.noBackupFilesDir
                    helper = s4.g_2(
                        config.a,
                        File(noBackupFilesDir, databaseName).absolutePath,
                        MultiTypeWrapper(6),
                        config.c,
                        config.e
                    )
                } else {
                    helper = s4.g_2(
                        config.a,
                        config.b,
                        MultiTypeWrapper(6),
                        config.c,
                        config.e
                    )
                }
                // Write-ahead logging follows config.g and is set before the helper is returned.
                helper.setWriteAheadLoggingEnabled(config.g)
                helper
            }
        }
    }
}
