/*
 * Acts as the base for flow operators that wrap an upstream flow and go through ChannelFlow's
 * channel machinery only when they must. Subclasses supply flowCollect. With an optional channel,
 * collect picks the cheapest path: a direct call when the merged context equals the caller's, an
 * undispatched context switch when only non-dispatcher elements differ, and otherwise
 * ChannelFlow's channel-based collect. That last path calls collectTo, which feeds the producer
 * scope through a SendingCollector.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    override suspend fun collect(collector: FlowCollector<T>) {
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            // No channel is required: collect directly when the context allows it
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context) // compute resulting context for collect function
            // Equal contexts mean the operator's context adds nothing, so no switch or channel is
            // needed.
            if (newContext == collectContext) {
                flowCollect(collector)
            } else if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                collectWithContextUndispatched(collector, newContext) // only when flow dispatcher does not change
            } else super.collect(collector) // general method
        } else super.collect(collector)
    }

    // ChannelFlow implementation
    override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    /**
     * Used only when the dispatcher is unchanged. It runs flowCollect in newContext without
     * dispatching, while the wrapped collector emits downstream in the caller's original context.
     */
    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) =
        withContextUndispatched(newContext, collector.withUndispatchedContextCollector(coroutineContext)) {
            flowCollect(it)
        }

    /**
     * Shows the upstream flow, then ChannelFlow's own description.
     */
    override fun toString(): String = "$flow -> ${super.toString()}"
}
