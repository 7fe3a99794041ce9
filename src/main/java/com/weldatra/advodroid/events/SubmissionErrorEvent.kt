package com.weldatra.advodroid.events

/**
 * A login submission failed with [errorMessage]; empty when there is no server message.
 */
class SubmissionErrorEvent(val errorMessage: String?)
