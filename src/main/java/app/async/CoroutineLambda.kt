/*
 * Implements one suspending function object whose behaviour is chosen by an integer branch index
 * fixed at construction. Up to three captured values sit in untyped slots, and the invocation
 * argument arrives as receiver. The constructors fill different slot combinations and set the
 * index; invoke then casts the slots back to the types its branch expects, so a mismatched index
 * and slot contents fails with ClassCastException at call time. Branches cover store reads and
 * writes, worker start-up, network constraint tracking, shared-flow start policies, channel-backed
 * flows, statement transactions and screen updates that load data off the main thread before
 * touching views.
 */
package app.async

import app.gallery.AlbumAdapter
import app.media.model.Medium
import adsmeasurement.MeasurementClient
import albums.AlbumDetailsFragment
import app.album3.AddPhotoAlbumBottomSheet
import app.album.actions.loadAlbumsOfContext
import app.ads.ActionLambda
import android.app.Activity
import android.content.Context
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.view.InputEvent
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.ads.BackgroundTask
import blocks.BlockLambda
import channelflow.ChannelFlowBase
import channelflow.IgnoringCollector
import channelflow.LatestTransformFlow
import channels.ProducerJob
import com.google.android.gms.internal.ads.NetworkStateCallback
import com.norteto.gallery.photo.activity.show.ActivityShow
import constraints.CallbackUnregister
import constraints.ConstraintCollector
import constraints.ConstraintsListener
import constraints.ConstraintsMet
import constraints.ConstraintsNotMet
import constraints.NetworkConstraints
import app.work.network.NetworkRequestConstraintController
import constraints.SharedNetworkCallback
import constraints.UnregisterAction
import constraints.WorkConstraintsTracker
import app.album2.Album
import database.Statement
import database.StatementRunner
import database.TransactionBlock
import database.TransactionType
import database.Transactor
import app.media.model2.MediumWithExif
import flows.CompletionFlow
import flows.CountPredicate
import app.flow.FlowSymbols
import flows.LatestMapLambda
import flows.MappedFlow
import flows.OperatorFlow
import flows.TransformFlow
import flows.WhileSubscribedLambda
import jobs.JobLambda
import loaders.ValueLoader
import widgets.PositionTarget
import work.Constraints
import work.ListenableWorker
import work.Logger
import workimpl.WorkerRunner
import workimpl.WorkerSupport
import workmodel.WorkSpec
import workutils.ForegroundUpdater

import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext

/**
 * Slots first, second and third are read only by the branch matching caseIndex. An index outside
 * 0..17 falls into the last branch, which expects an AlbumDetailsFragment, a Context and an Album.
 */
@Suppress("UNCHECKED_CAST")
class CoroutineLambda private constructor(
    private val caseIndex: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : suspend (Any?) -> Any? {

    /**
     * Branch 0 reads from the store kept in third; first and second stay null.
     */
    constructor(store: StoreImpl<*>) : this(0, null, null, store)

    /**
     * Branch 1 applies transform to the store's data through its write actor.
     */
    constructor(store: StoreImpl<*>, transform: suspend (Any?) -> Any?) : this(1, transform, null, store)

    /**
     * Branch 6 runs block and reports its outcome to the completer.
     */
    constructor(block: suspend (CoroutineScope) -> Any?, completer: CallbackToFutureAdapter.Completer<Any?>) :
        this(6, block, null, completer)

    /**
     * caseIndex comes last in this signature but first in the primary constructor; the three slots
     * are filled in order.
     */
    constructor(first: Any?, second: Any?, third: Any?, caseIndex: Int) : this(caseIndex, first, second, third)

    /**
     * Leaves first null, so it fits branches that read only second and third, such as 9.
     */
    constructor(second: Any?, third: Any?, caseIndex: Int) : this(caseIndex, null, second, third)

    /**
     * The Boolean only tells this overload apart from the one above, whose last parameter is also
     * an Int; its value is ignored. Branch 14 builds a branch 13 instance this way, with the
     * upstream flow in first and the state flow in third.
     */
    constructor(first: Any?, third: Any?, caseIndex: Int, unused: Boolean) : this(caseIndex, first, null, third)

    /**
     * Branch 10 completes deferred with block's result or failure.
     */
    constructor(deferred: CompletableDeferred<Any?>, block: suspend (CoroutineScope) -> Any?) :
        this(10, deferred, null, block)

    /**
     * receiver is a FlowCollector, CoroutineScope, Transactor, ProducerScope or SharingCommand
     * depending on the branch. Branches 2, 3, 4, 5, 8, 9, 12, 17 and the last one ignore it.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val store = third as StoreImpl<Any?>
                val collector = receiver as FlowCollector<Any?>
                // The starting state is computed with the store's scope context rather than the
                // collector's. The when below then emits its value, ends the flow quietly for
                // FailureResult, or throws for an empty state or a read failure.
                val startState = withContext(store.scope.coroutineContext, StoreLambda(store, null, 2)) as StoreState
                when (startState) {
                    is InProgress -> collector.emit(startState.value)
                    is EmptyState -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    is ReadFailure -> throw startState.error
                    is FailureResult -> return Unit
                }
                // Values after the first come from the store's cache flow, chained through
                // operator, transform, map and completion wrappers. The filter receives startState
                // and the completion wrapper holds the store.
                val started = OperatorFlow(StoreLambda(store, null, 0), 0, store.cache.flow)
                val limited = OperatorFlow(started, 2, ConditionLambda(2, null, 0))
                val filtered = TransformFlow(limited, StateFilterLambda(startState, null, 0), 0)
                val mapped = MappedFlow(0, filtered)
                val completed = CompletionFlow(mapped, CompletionLambda(store, null))
                // emitAll suspends until that chain completes or the collector is cancelled.
                collector.emitAll(completed)
                Unit
            }
            1 -> {
                val store = third as StoreImpl<Any?>
                val scope = receiver as CoroutineScope
                // ack is handed to the message, so whoever handles the message completes it.
                // Awaiting it at the end suspends the caller until then, and returns its value or
                // rethrows its failure.
                val ack = CompletableDeferred<Any?>()
                // The state snapshot taken now travels with the message, together with the
                // caller's coroutine context.
                val currentState = store.cache.currentState
                val message = UpdateMessage(first as suspend (Any?) -> Any?, ack, currentState, scope.coroutineContext)
                val actor = store.writeActor
                // trySend never suspends. A closed queue rethrows its close cause, or a
                // ClosedSendChannelException when it was closed without one.
                val result = actor.messageQueue.trySend(message)
                if (result.isClosed) {
                    throw result.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
                }
                // A trySend result that failed but is not closed means the queue refused the
                // element; check turns that into IllegalStateException.
                check(result.isSuccess)
                // The first pending message starts the consumer loop
                if (actor.remainingMessages.value.getAndIncrement() == 0) {
                    actor.scope.launch(block = TaskLambda(actor, null, 3))
                }
                ack.await()
            }
            2 -> {
                // The task gets the list, the activity and the lifecycle scope, and this branch
                // returns only after it finishes on Dispatchers.Default.
                withContext(Dispatchers.Default, BackgroundTask(first as List<*>, second as Activity, third as LifecycleCoroutineScope, null, 0))
                Unit
            }
            3 -> {
                val target = first as PositionTarget
                // The position is computed on Dispatchers.Default. It is then applied to the
                // target after withContext returns to the caller's dispatcher.
                val position = withContext(Dispatchers.Default, BackgroundTask(target, second as View, third as View, null, 1)) as Number
                target.applyPosition(position.toInt())
                Unit
            }
            4 -> {
                // Registration runs in the caller's context, and the input event may be null.
                val registrar = (first as MeasurementClient).registrar
                registrar.registerSource(second as Uri, third as InputEvent?)
                Unit
            }
            5 -> {
                val activity = second as ActivityShow
                // The medium is loaded on Dispatchers.IO and may be null. showMedia runs back on
                // the caller's dispatcher after the field is set.
                activity.media = withContext(Dispatchers.IO, TaskLambda<Any?>(activity, third as Uri, null, 21)) as MediumWithExif?
                ActivityShow.showMedia(activity)
                Unit
            }
            6 -> {
                val completer = third as CallbackToFutureAdapter.Completer<Any?>
                val scope = receiver as CoroutineScope
                // The CancellationException clause must stay before the Throwable one, or
                // cancellation would be reported as a failure. Every other throwable, errors
                // included, goes to the future, so no exception leaves this branch.
                try {
                    val block = first as suspend (CoroutineScope) -> Any?
                    completer.set(block(scope))
                } catch (e: CancellationException) {
                    completer.setCancelled()
                } catch (e: Throwable) {
                    completer.setException(e)
                }
                Unit
            }
            7 -> {
                val transactor = receiver as Transactor
                // An open transaction makes the branch return false without running any statement.
                // Otherwise the statements run inside an IMMEDIATE transaction and the branch
                // returns true, unless the transaction throws.
                if (transactor.inTransaction()) {
                    return false
                }
                transactor.withTransaction(
                    TransactionType.IMMEDIATE,
                    TransactionBlock(first as Array<Statement>, third as StatementRunner, transactor, null)
                )
                true
            }
            8 -> {
                val worker = second as ListenableWorker
                val runner = first as WorkerRunner
                val spec = runner.workSpec
                val appContext = runner.appContext
                val foregroundUpdater = third as ForegroundUpdater
                val taskExecutor = runner.taskExecutor
                // Expedited work below API 31 first runs a block on the main thread
                if (spec.expedited && Build.VERSION.SDK_INT < 31) {
                    val mainThreadExecutor = taskExecutor.mainThreadExecutor as Executor
                    withContext(
                        mainThreadExecutor.asCoroutineDispatcher(),
                        BlockLambda(worker, spec, foregroundUpdater, appContext, null, 9)
                    )
                }
                Logger.get().debug(WorkerSupport.TAG, "Starting work for " + spec.workerClassName)
                // startWork is called after the optional main-thread block. awaitWork suspends on
                // the returned future, and its result is this branch's result.
                val future = worker.startWork()
                WorkerSupport.awaitWork(future, worker)
            }
            9 -> {
                val ref = second as Ref.ObjectRef<Any?>
                val loader = third as ValueLoader
                // The loaded value is stored in the shared reference, where the caller reads it
                // after this branch completes; the branch itself returns Unit.
                ref.element = loader.load()
                Unit
            }
            10 -> {
                val scope = receiver as CoroutineScope
                val deferred = first as CompletableDeferred<Any?>
                val block = third as suspend (CoroutineScope) -> Any?
                val result = runCatching { block(scope) }
                deferred.completeWith(result)
                Unit
            }
            11 -> {
                val producer = receiver as ProducerScope<Any?>
                val request = (first as Constraints).requiredNetworkRequest
                // With no required network request there is nothing to watch, so the channel is
                // closed at once and the flow ends without emitting.
                if (request == null) {
                    producer.channel.close()
                    return Unit
                }
                val controller = third as NetworkRequestConstraintController
                // A child job of the producer is launched before any registration.
                // ConstraintStateCallback receives that job together with the producer.
                val timeoutJob = producer.launch(block = TaskLambda(controller, producer, null, 29))
                val onConstraintState = ConstraintStateCallback(timeoutJob, 3, producer)
                val unregister: CallbackUnregister
                if (Build.VERSION.SDK_INT >= 30) {
                    val sharedCallback = SharedNetworkCallback
                    val connectivityManager = controller.connectivityManager
                    // On API 30 and above, one default-network callback is shared. The lock guards
                    // the request map, and the callback is registered only when the map goes from
                    // empty to one entry. Capabilities are queried once and then reused from the
                    // cache. For example, a second tracked request adds its entry, skips
                    // registration and reads the cached capabilities.
                    synchronized(SharedNetworkCallback.lock) {
                        val requests = SharedNetworkCallback.requests
                        val wasEmpty = requests.isEmpty()
                        requests[onConstraintState] = request
                        if (wasEmpty) {
                            Logger.get().debug(NetworkConstraints.TAG, "NetworkRequestConstraintController register shared callback")
                            connectivityManager.registerDefaultNetworkCallback(sharedCallback)
                        }
                        Logger.get().debug(NetworkConstraints.TAG, "NetworkRequestConstraintController send initial capabilities")
                        val capabilities: NetworkCapabilities?
                        if (SharedNetworkCallback.capabilitiesCached) {
                            capabilities = SharedNetworkCallback.capabilities
                        } else {
                            capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            SharedNetworkCallback.capabilities = capabilities
                            SharedNetworkCallback.capabilitiesCached = true
                        }
                        // Each new listener gets an immediate state from the current capabilities,
                        // inside the lock, instead of waiting for the next network change.
                        onConstraintState.invoke(if (request.canBeSatisfiedBy(capabilities)) ConstraintsMet else ConstraintsNotMet(7))
                    }
                    unregister = CallbackUnregister(onConstraintState, connectivityManager, sharedCallback, 1)
                } else {
                    val connectivityManager = controller.connectivityManager
                    val callback = NetworkStateCallback(onConstraintState)
                    val registered = Ref.BooleanRef()
                    try {
                        Logger.get().debug(NetworkConstraints.TAG, "NetworkRequestConstraintController register callback")
                        connectivityManager.registerNetworkCallback(request, callback)
                        registered.element = true
                    } catch (e: RuntimeException) {
                        // Only an exception whose class name ends in TooManyRequestsException is
                        // absorbed: it is logged, the listener is told the constraints are not
                        // met, and registered stays false. Every other RuntimeException propagates
                        // out of the producer.
                        if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                            throw e
                        }
                        Logger.get().error(NetworkConstraints.TAG, "NetworkRequestConstraintController couldn't register callback", e)
                        onConstraintState.invoke(ConstraintsNotMet(7))
                    }
                    // The unregister action receives the flag, which stays false when registration
                    // failed.
                    unregister = CallbackUnregister(registered, connectivityManager, callback, 0)
                }
                // awaitClose keeps the producer suspended until the channel is closed or the
                // collector is cancelled, then runs the unregister action.
                producer.awaitClose(UnregisterAction(0, unregister))
                Unit
            }
            12 -> {
                val spec = second as WorkSpec
                val flow = (first as WorkConstraintsTracker).track(spec)
                // collect suspends while the tracker's flow emits, passing each constraint state
                // together with the spec to the listener.
                flow.collect(ConstraintCollector(third as ConstraintsListener, 0, spec))
                Unit
            }
            13 -> {
                val shared = third as MutableStateFlow<Any?>
                // START collects the upstream flow into the state flow, and STOP does nothing
                // here. The reset command sets the state back to an empty list.
                when (receiver as SharingCommand) {
                    SharingCommand.START -> (first as Flow<Any?>).collect(shared)
                    SharingCommand.STOP -> {}
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        val initialValue = emptyList<Any?>()
                        if (initialValue === FlowSymbols.NO_VALUE) {
                            throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                        }
                        shared.value = initialValue
                    }
                }
                Unit
            }
            14 -> {
                val upstream = second as Flow<Any?>
                val shared = third as MutableStateFlow<Any?>
                val started = first as SharingStarted
                // The checks compare by identity, so only the library's own Eagerly and Lazily
                // objects take the short paths. Any other SharingStarted goes through its command
                // flow.
                if (started === SharingStarted.Eagerly) {
                    upstream.collect(shared)
                    return Unit
                }
                if (started !== SharingStarted.Lazily) {
                    // Commands are derived from the subscription count by WhileSubscribedLambda,
                    // filtered and deduplicated. Each one is then handed to a branch 13 instance
                    // through the mapping lambda, and the final collect discards whatever is
                    // emitted.
                    val commands = LatestTransformFlow(
                        WhileSubscribedLambda(started, null),
                        shared.subscriptionCount,
                        EmptyCoroutineContext,
                        -2,
                        BufferOverflow.SUSPEND
                    )
                    val distinctCommands = TransformFlow(commands, ConditionLambda(2, null, 1), 0)
                        .distinctUntilChanged()
                        .distinctUntilChanged()
                    val commandHandler = CoroutineLambda(upstream, shared, 13, false)
                    LatestTransformFlow(
                        LatestMapLambda(commandHandler, null),
                        distinctCommands,
                        EmptyCoroutineContext,
                        -2,
                        BufferOverflow.SUSPEND
                    ).buffer(0).collect(IgnoringCollector)
                    return Unit
                }
                // Lazily: wait for the first subscriber before collecting
                shared.subscriptionCount.first(CountPredicate(2, null))
                upstream.collect(shared)
                Unit
            }
            15 -> {
                val scope = receiver as CoroutineScope
                val collector = first as FlowCollector<Any?>
                val channelFlow = third as ChannelFlowBase
                val context = channelFlow.context
                val capacity = channelFlow.capacity
                // A capacity of -3 becomes -2 for the produced channel; any other value, such as 0
                // or 64, is used unchanged.
                val produceCapacity = if (capacity == -3) -2 else capacity
                val overflow = channelFlow.onBufferOverflow
                // With ATOMIC start the producer cannot be cancelled before its block begins
                // executing.
                val start = CoroutineStart.ATOMIC
                val block = JobLambda(channelFlow, null, 3)
                val channel = Channel<Any?>(produceCapacity, overflow)
                val producerContext = scope.newCoroutineContext(context)
                val producer = ProducerJob(producerContext, channel)
                producer.start(start, producer, block)
                // emitAll on a receive channel forwards each element and cancels the producer if
                // collection fails or is cancelled.
                collector.emitAll(producer)
                Unit
            }
            16 -> {
                val scope = receiver as CoroutineScope
                val block = first as suspend (CoroutineScope, FlowCollector<Any?>) -> Any?
                val collector = third as FlowCollector<Any?>
                // The block receives both the scope and the collector, so it can emit from within
                // that scope.
                block(scope, collector)
                Unit
            }
            17 -> {
                val fragment = second as AddPhotoAlbumBottomSheet
                val items = ArrayList<Any?>()
                // items is filled on the IO dispatcher and read only after withContext returns, so
                // the view updates below run on the caller's dispatcher.
                withContext(Dispatchers.IO) { fragment.loadAlbumsOfContext(third as Album, items as ArrayList<Any>) }
                // An empty result leaves viewMode and the adapter unchanged.
                if (!items.isEmpty()) {
                    fragment.viewMode = 2
                    // ActionLambda gets the same list as the adapter, so clicks and displayed
                    // items refer to one collection.
                    val adapter = AlbumAdapter(items as ArrayList<Medium>, layoutMode = fragment.displayMode, vertical = false, listener = ActionLambda(fragment, 19, items))
                    fragment.adapter = adapter
                    (fragment.binding.rvPhoto as RecyclerView).adapter = adapter
                }
                Unit
            }
            else -> {
                // The album size comes back from the IO work as a Number and is widened to Long
                // before the optional callback receives it. updateViews runs whether or not a
                // callback is set.
                val size = withContext(Dispatchers.IO, JobLambda(second as Context, third as Album, null, 9)) as Number
                val longValue = size.toLong()
                val fragment = first as AlbumDetailsFragment
                val callback = fragment.sizeCallback
                if (callback != null) {
                    callback.invoke(longValue)
                }
                fragment.updateViews()
                Unit
            }
        }
    }
}
