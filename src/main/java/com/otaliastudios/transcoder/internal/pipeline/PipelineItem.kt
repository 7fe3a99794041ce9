/*
 * Runs one pipeline step with its own input queue: connect has outputs appended to the next item's
 * pending queue and gives the step the next step's channel; without it, outputs are counted but
 * not passed on. process moves queued inputs through the step until the queue empties, a Retry or
 * Consume result stops it, or end of stream sets finished.
 */
package com.otaliastudios.transcoder.internal.pipeline

import kotlin.collections.ArrayDeque

internal class PipelineItem(
    val step: Step<Unit, Channel, Unit, Channel>,
    val name: String
) {

    val pending = ArrayDeque<State<Unit>>()
    private var nextQueue: ArrayDeque<State<Unit>>? = null

    var finished = false
    var outputReady = false
        private set
    var outputCount = 0
        private set

    fun connect(next: PipelineItem) {
        nextQueue = next.pending
        this.step.h(next.step.channel)
    }

    /**
     * With input set, the queue is reset to a single Ok(Unit) so the step runs on a fresh input;
     * true means inputs wait or the step is a QueuedStep that may still drain.
     */
    fun prepare(input: Boolean): Boolean {
        when {
            finished -> return false
            input -> {
                pending.clear()
                pending.addLast(State.Ok(Unit))
            }
        }
        return pending.isNotEmpty() || step is QueuedStep
    }

    fun process(): State.Failure<*>? {
        outputReady = false
        while (pending.isNotEmpty() && !finished) {
            val input = pending.removeFirst()
            input as State.Ok
            when (val output = step.i(input)) {
                is State.Ok -> {
                    outputCount++
                    outputReady = true
                    finished = output is State.Eos
                    nextQueue?.addLast(output)
                }

                is State.Retry -> {
                    // The input goes back to the front so the next process call retries it before
                    // later inputs.
                    pending.addFirst(input)
                    return output
                }

                is State.Consume -> return output
            }
        }
        // Let's try to drain a queued step.
        if (!outputReady && !finished && step is QueuedStep) {
            // Runs only when this pass sent nothing on, so one call emits at most one drained
            // output after working through its inputs.
            when (val output = step.n()) {
                is State.Ok -> {
                    outputCount++
                    outputReady = true
                    finished = output is State.Eos
                    nextQueue?.addLast(output)
                }

                is State.Failure -> return output

            }
        }
        return null
    }
}
