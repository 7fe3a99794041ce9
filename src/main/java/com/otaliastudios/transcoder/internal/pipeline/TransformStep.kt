package com.otaliastudios.transcoder.internal.pipeline

// A step is meant to take transform the input data.
// This superclass force to leverage the channelling of the data and avoid incompatible channel connection between steps.
abstract class TransformStep<D : Any, C : Channel>(name: String) : BaseStep<D, C, D, C>(name) {
    /**
     * Output channel equals the next step's input channel, so data type and channel stay the same
     * across this step. Reading it before h throws.
     */
    override lateinit var channel: C

    override fun h(next: C) {
        super.h(next)
        channel = next
    }
}
