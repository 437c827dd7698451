/*
 * Keeps one list of items whose element type depends on how the instance is used. It can hold
 * constraint controllers checked or tracked against a WorkSpec, TimedEntry values kept sorted by
 * span start, flat name and value header pairs, or XMP payload strings. The type chosen at
 * construction sets the starting list and how finalize and toString behave. Every method casts
 * items to the type it expects, so mixing uses on one instance throws ClassCastException. Methods
 * using items!! throw NullPointerException while the list is null, as it is from the start for
 * type 5.
 */
package app.work.network

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import androidx.work.Logger
import kotlinx.coroutines.flow.Flow
import app.stateflow.FlowOps
import callbacks.AlbumSelectionCallback
import controllers.ConstraintController
import controllers.SharedTrackerController
import controllers.SharedTrackerStatusController
import controllers.TrackerConstraintController
import events.TimedEntry
import http.HeaderSet
import model.WorkSpec
import parser.MalformedDataException
import reactive.CombinedFlow
import app.text.StringSplitter
import trackers.ConstraintTracker
import trackers.StateTracker
import xmp.XmpHeader
import java.util.ArrayList

class ConstraintList(@JvmField val type: Int) {

    /**
     * Type 3 starts with capacity 20, type 5 with no list at all, and every other type with an
     * empty list.
     */
    @JvmField var items: ArrayList<Any>? = 
        when (type) {
            3 -> ArrayList(20)
            4 -> ArrayList()
            5 -> null
            else -> ArrayList()
        }

    /**
     * The shared tracker backs four controllers; the order given here is the order in which
     * checkConstraints tests them and lists their names in the log.
     */
    constructor(trackers: AlbumSelectionCallback) : this(0) {
        val levelController = TrackerConstraintController(trackers.levelTracker as ConstraintTracker, 0)
        val stateController = TrackerConstraintController(trackers.stateTracker as StateTracker)
        val extraController = TrackerConstraintController(trackers.extraTracker as ConstraintTracker, 4)
        val sharedTracker = trackers.sharedTracker as ConstraintTracker
        val sharedController = TrackerConstraintController(sharedTracker, 2)
        val sharedAltController = TrackerConstraintController(sharedTracker, 3)
        val sharedTrackerController = SharedTrackerController(sharedTracker)
        val statusController = SharedTrackerStatusController(sharedTracker)
        // Network request constraints are only tracked from API 28 on.
        val networkController: NetworkRequestConstraintController?
        if (Build.VERSION.SDK_INT >= 28) {
            val context = trackers.context as Context
            val manager = context.getSystemService("connectivity") as ConnectivityManager
            networkController = NetworkRequestConstraintController(manager)
        } else {
            networkController = null
        }
        // listOfNotNull leaves out the network controller below API 28, so the list then has seven
        // controllers instead of eight.
        items = ArrayList(
            listOfNotNull<ConstraintController>(
                levelController,
                stateController,
                extraController,
                sharedController,
                sharedAltController,
                sharedTrackerController,
                statusController,
                networkController
            )
        )
    }

    constructor(other: ArrayList<Any>) : this(1) {
        items = other
    }

    /**
     * Inserts before the first entry whose start is strictly greater, so entries with equal starts
     * keep their arrival order: for starts 1, 3, 3, 5 a new entry starting at 3 lands at index 3,
     * before 5. The scan is linear, and an empty list just receives the entry at the end.
     */
    fun insertSorted(entry: TimedEntry) {
        var currentItems = items
        if (currentItems == null) {
            currentItems = ArrayList()
            items = currentItems
        }
        val size = currentItems.size
        for (i in 0 until size) {
            val item = currentItems[i] as TimedEntry
            if (item.span.start > entry.span.start) {
                currentItems.add(i, entry)
                return
            }
        }
        currentItems.add(entry)
    }

    /**
     * Inserts the other list's entries one by one through insertSorted, so the result stays sorted
     * even if the other list is not; a list created here is presized to the other's size.
     */
    fun addAll(other: ConstraintList) {
        val otherItems = other.items
        if (otherItems != null) {
            var currentItems = items
            if (currentItems == null) {
                currentItems = ArrayList(otherItems.size)
                items = currentItems
            }
            val size = otherItems.size
            var i = 0
            while (i < size) {
                val item = otherItems[i]
                i++
                insertSorted(item as TimedEntry)
            }
        }
    }

    /**
     * Appends a name and its stripped value as two neighbouring items, a pairing that removeHeader
     * and toStringArray rely on.
     */
    fun addHeader(name: String, value: String) {
        val currentItems = items!!
        currentItems.add(name)
        currentItems.add(StringSplitter.strip(value).toString())
    }

    /**
     * Returns true only when no controller reports the work as constrained; the names of those
     * that do are joined with the default comma separator and logged.
     */
    fun checkConstraints(workSpec: WorkSpec): Boolean {
        val matchingConstraints = ArrayList<ConstraintController>()
        for (item in items!!) {
            val constraint = item as ConstraintController
            if (constraint.isConstrained(workSpec)) {
                matchingConstraints.add(constraint)
            }
        }

        if (matchingConstraints.isNotEmpty()) {
            val controllerNames = matchingConstraints.joinToString(transform = ControllerNameMapper)
            Logger.get().debug(WorkConstraints.TAG, "Work ${workSpec.id} constrained by $controllerNames")
        }
        return matchingConstraints.isEmpty()
    }

    /**
     * Every item must be a String, so this works on header lists only.
     */
    fun toStringArray(): HeaderSet {
        return HeaderSet((items as Collection<Any>).map { it as String }.toTypedArray())
    }

    fun clearAll() {
        val currentItems = items!!
        // Locks on the list only when it has items; an empty list is left untouched.
        if (currentItems.size > 0) {
            synchronized(currentItems) {
                currentItems.clear()
            }
        }
    }

    @Throws(Throwable::class)
    fun finalize() {
        // Only type 4 drops its list here.
        if (type == 4) {
            items = null
        }
    }

    /**
     * Visits only even indices, where names sit, and compares ignoring case. After a pair is
     * removed the index ends up where it was, so the pair that shifted into that place is checked
     * too: for A,1,a,2,B,3 and name a, both the A and a pairs go and B,3 remains.
     */
    fun removeHeader(s: String) {
        val currentItems = items!!
        var i = 0
        while (i < currentItems.size) {
            val item = currentItems[i] as String?
            if (s.equals(item, ignoreCase = true)) {
                currentItems.removeAt(i)
                currentItems.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    /**
     * Selects controllers by hasConstraint rather than isConstrained, tracks each against the
     * spec's constraints, and combines the resulting flows before passing them through
     * FlowOps.distinct.
     */
    fun createConstraintsFlow(spec: WorkSpec): Flow<ConstraintsState> {
        val matchingConstraints = ArrayList<ConstraintController>()
        for (item in items!!) {
            val constraint = item as ConstraintController
            if (constraint.hasConstraint(spec)) {
                matchingConstraints.add(constraint)
            }
        }

        val flows = ArrayList<Flow<ConstraintsState>>(matchingConstraints.size)
        for (item in matchingConstraints) {
            flows.add(item.track(spec.constraints))
        }

        val flowsArray = flows.toList().toTypedArray()

        return FlowOps.distinct(CombinedFlow(1, flowsArray))
    }

    /**
     * Collects the XMP payload of an APP1 segment (0xFFE1); returns false once it is stored
     * or at the end-of-image marker (0xFFD9), true to keep reading.
     */
    @Throws(MalformedDataException::class)
    fun parseXmpSegment(bs: ByteArray, i: Int): Boolean {
        if (i == 65497) {
            return false
        }
        
        // Segments shorter than 29 bytes, and any other marker, return true without being read.
        if (i == 65505 && bs.size >= 29) {
            var j = 0
            while (true) {
                val xmpReference = XmpHeader.PREFIX
                val xmpRefSize = 29
                
                if (j >= xmpRefSize) {
                    val xmpBytes = bs
                    val size = bs.size
                    val headerEnd = 29
                    val payloadSize = size - headerEnd
                    
                    if (size >= headerEnd) {
                        var k = 0
                        while (k < headerEnd) {
                            if (xmpBytes[k] != xmpReference[k]) {
                                throw MalformedDataException("Invalid JPEG XMP Segment.")
                            }
                            k++
                        }
                        
                        // The payload is everything after the 29-byte prefix, decoded as UTF-8; a
                        // 100-byte segment yields a string from its last 71 bytes.
                        val payload = String(xmpBytes, k, payloadSize, Charsets.UTF_8)
                        items!!.add(payload)
                        return false
                    }
                    
                    throw MalformedDataException("Invalid JPEG XMP Segment.")
                } else if (bs[j] != xmpReference[j]) {
                    return true
                } else {
                    j++
                }
            }
        }
        return true
    }

    override fun toString(): String {
        // Type 5 prints each TimedEntry on its own line with a trailing newline, or an empty
        // string when no list exists; other types fall back to Object.toString.
        if (type == 5) {
            if (items == null) {
                return ""
            } else {
                val builder = StringBuilder()
                for (item in items!!) {
                    builder.append((item as TimedEntry).toString())
                    builder.append('\n')
                }
                return builder.toString()
            }
        } else {
            return super.toString()
        }
    }
}
