// kotlinx.coroutines' ProducerScope (its channel) under the names the channel-flow collectors use.
package app.channel

typealias ChannelScope = kotlinx.coroutines.channels.ProducerScope<Any?>
typealias ChannelScopeImpl = kotlinx.coroutines.channels.ProducerScope<Any?>
