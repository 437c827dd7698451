/*
 * Adapts five unrelated completion and update callbacks to a single one-argument function,
 * choosing the behaviour by kind and casting the two stored values and the argument to whatever
 * that kind expects. Kind 0 drains a closed channel and fails each pending update, kind 1 moves a
 * Deferred's outcome into a Completer, kind 2 stops a worker and cancels its future, kind 3
 * forwards a constraints state, and any other kind copies animated matrix values into a builder. A
 * kind paired with values of the wrong types fails with a ClassCastException on the first cast.
 */
package app.async

import android.animation.ValueAnimator
import com.google.android.gms.internal.ads.rv
import java.util.concurrent.CancellationException

class CallbackLambda(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null cause means normal completion; the handler still receives it, and the
                // drain below then uses a fresh CancellationException in its place.
                val cause = p1 as Throwable?
                (first as pe.CompletionHandler).invoke(cause)
                // The channel is reached through the c field of the second value.
                val channel = (second as rv).c as ng.BufferedChannel
                // The channel is closed before the loop, so the loop only has to empty what is
                // already queued.
                channel.closeOrCancel(cause, false)
                // fail every update still waiting in the channel
                do {
                    var received: Any? = channel.tryReceive()
                    // A failed receive is treated like an empty channel, which ends the loop.
                    if (received is ng.ChannelFailed) {
                        received = null
                    }
                    if (received != null) {
                        // Every queued message is failed through its ack with the cause; none is
                        // processed.
                        val ack = (received as UpdateMessage).ack
                        ack.makeCompleting(
                            lg.CompletedExceptionally(
                                cause
                                    ?: CancellationException("DataStore scope was cancelled before updateData could complete"),
                                false
                            )
                        )
                    }
                } while (received != null)
            }

            1 -> {
                val cause = p1 as Throwable?
                val completer = first as w.Completer
                // A null cause is success, and the Deferred's value is passed on with
                // getCompleted.
                if (cause != null) {
                    if (cause is CancellationException) {
                        completer.attemptedSetting = true
                        val future = completer.future
                        // The three references are cleared only when cancel reports success;
                        // otherwise only attemptedSetting changes.
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.setException(cause)
                    }
                } else {
                    completer.set((second as lg.Deferred).getCompleted())
                }
            }

            2 -> {
                val cause = p1 as Throwable?
                if (cause is i5.StopException) {
                    (first as androidx.work.ListenableWorker).stop(cause.reason)
                }
                (second as java.util.concurrent.Future<*>).cancel(false)
            }

            3 -> {
                val state = p1 as app.work.network.ConstraintsState
                (first as lg.Deferred).cancel(null)
                (second as ng.ProducerScope).trySend(state)
            }

            else -> {
                // This covers every kind other than 0 to 3.
                val builder = p1 as se.MatrixUpdateBuilder
                val animator = second as ValueAnimator
                val update = first as se.MatrixUpdate
                val overPan = update.overPan
                // A NaN zoom marks an update with no zoom, so zoom and overZoom keep their earlier
                // values.
                if (!update.zoom.isNaN()) {
                    val zoom = animator.getAnimatedValue("zoom") as Float
                    builder.zoom = zoom
                    builder.overZoom = update.overZoom
                }
                // pan wins over scaledPan, and each branch clears the other field; if both are
                // null, no pan fields change.
                if (update.pan != null) {
                    val panX = animator.getAnimatedValue("panX") as Float
                    val panY = animator.getAnimatedValue("panY") as Float
                    val point = pe.AbsolutePoint(panX, panY)
                    builder.scaledPan = null
                    builder.pan = point
                    builder.panRelative = false
                    builder.overPan = overPan
                } else if (update.scaledPan != null) {
                    val panX = animator.getAnimatedValue("panX") as Float
                    val panY = animator.getAnimatedValue("panY") as Float
                    builder.scaledPan = pe.ScaledPoint(panX, panY)
                    builder.pan = null
                    builder.panRelative = false
                    builder.overPan = overPan
                }
                // Pivot and the notify flag are copied whether or not zoom or pan changed.
                builder.pivotX = update.pivotX
                builder.pivotY = update.pivotY
                builder.notifyListeners = update.notifyListeners
            }
        }
    }
}
