package com.weldatra.advodroid.events

/**
 * Assistant outcome posted on the bus. The payload type depends on the event: a Boolean result
 * for TODO / APPROVE_CONTENT / REJECT_CONTENT, the content id on success, a route for NAVIGATION.
 */
class AssistantEvent<T>(val eventType: EventType, val data: T) {

    val type: EventType get() = eventType

    val value: T get() = data

    enum class EventType { NAVIGATION, TODO, APPROVE_CONTENT, REJECT_CONTENT, INVALIDATE, ASSISTANT_COMMAND }
}
