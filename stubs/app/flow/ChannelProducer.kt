// Stand-in for kotlinx.coroutines' channel-backed flow (ChannelFlow.collectTo is not public): sends its values
// into the producer scope.
package app.flow

import kotlinx.coroutines.channels.ProducerScope

interface ChannelProducer {
    suspend fun produceTo(scope: ProducerScope<Any?>)
}
