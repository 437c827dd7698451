/*
 * Takes the next value of an atomic counter reached through store, keeps it in counterRef and
 * passes value to the scope; with publish set, store.h also receives an entry of hash, count and
 * value.
 */
package app.async

import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

class CounterTask(
    @kotlin.jvm.JvmField val counterRef: Ref.IntRef,
    @kotlin.jvm.JvmField val store: a1.j0_2<Any?>,
    @kotlin.jvm.JvmField val value: Any?,
    @kotlin.jvm.JvmField val publish: Boolean,
) : suspend (a1.l1_2<Any?>) -> Unit {

    override suspend fun invoke(
        scope: a1.l1_2<Any?>
    ) {
        val counterOf = store.g()
        counterRef.element = (counterOf.b.a as AtomicInteger).incrementAndGet()
        scope.c(value)
        if (publish) {
            // A null value contributes hash 0 to the entry.
            store.h.v(a1.e_2(value?.hashCode() ?: 0, counterRef.element, value))
        }
    }
}
