/*
 * Turns assistant interactions into behaviour events through BehaviorAnalytics.builder. Each
 * method gathers properties from an ApiButtonModel through buttonProperties, from a loosely typed
 * tracking map through asMap, or from plain arguments, then tracks them under a fixed or
 * caller-given name. Properties are put in call order, so a later key overwrites an earlier one of
 * the same name. No state is kept here; the tracker adds the current program and profile ids when
 * they are not already present.
 */
package com.weldatra.advodroid.analytics.tracking

import android.view.View
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.model.ApiButtonModel

/**
 * Tracking of the assistant: buttons, commands, items, chips and card impressions. Button
 * events carry the button's id, text and type plus its tracking context from the API.
 */
object AssistantAnalytics {

    /**
     * Anything that is not an ApiButtonModel, null included, yields no properties, so the event
     * carries only the caller's other fields. The tracking context is put last, so a key it shares
     * with button_id or the others replaces the button's own value.
     */
    private fun buttonProperties(button: Any?): Map<String, Any?> {
        val model = button as? ApiButtonModel ?: return emptyMap()
        val map = LinkedHashMap<String, Any?>()
        map["button_id"] = model.id
        map["button_text"] = model.buttonText
        map["button_type"] = model.type
        map["action_type"] = model.action?.type
        map.putAll(model.trackingContext)
        return map
    }

    /**
     * The cast is unchecked, so any Map passes, whatever its key types; anything else, null
     * included, becomes an empty map.
     */
    @Suppress("UNCHECKED_CAST")
    private fun asMap(value: Any?): Map<String, Any?> = (value as? Map<String, Any?>) ?: emptyMap()

    @JvmStatic
    fun trackEvent(eventName: String) = BehaviorAnalytics.trackEvent(eventName)

    /**
     * An event of the assistant explore screen with the given properties.
     */
    @JvmStatic
    fun trackAssistantEvent(position: Any?, properties: Map<String, *>?, eventName: String) {
        // The position is sent as text, e.g. 3 becomes "3", or null when absent; trackButtonTap
        // sends it as an Int instead.
        BehaviorAnalytics.builder().putAll(asMap(properties)).put("position", position?.toString()).track(eventName)
    }

    @JvmStatic
    fun trackButtonTap(button: ApiButtonModel?, position: Int, eventName: String) {
        // The position is put after the button properties, so it replaces any "position" that came
        // with the tracking context.
        BehaviorAnalytics.builder().putAll(buttonProperties(button)).put("position", position).track(eventName)
    }

    @JvmStatic
    fun trackCommandTap(button: ApiButtonModel?, index: Int, eventName: String) = trackButtonTap(button, index, eventName)

    @JvmStatic
    fun trackButtonActionRun(button: Any?) {
        BehaviorAnalytics.builder().putAll(buttonProperties(button)).track("ADV:Assistant:Action:run")
    }

    @JvmStatic
    fun trackButtonActionOpen(button: Any?) {
        BehaviorAnalytics.builder().putAll(buttonProperties(button)).track("ADV:Assistant:Action:open")
    }

    @JvmStatic
    fun trackResourceTap(model: Any?) {
        BehaviorAnalytics.builder().putAll(buttonProperties(model)).track("ADV:AssistantExplore:Resource:tap")
    }

    @JvmStatic
    fun trackServiceTap(model: Any?, title: String?) {
        BehaviorAnalytics.builder().putAll(buttonProperties(model)).put("title", title)
            .track("ADV:AssistantExplore:Service:tap")
    }

    /**
     * The model is not read; only the tracking info and the position go into the event.
     */
    @JvmStatic
    fun trackItemView(model: Any?, trackingInfo: Any?, position: Int) {
        BehaviorAnalytics.builder().putAll(asMap(trackingInfo)).put("position", position).track("ADV:Assistant:Item:view")
    }

    @JvmStatic
    fun trackItemClick(model: Any?, trackingInfo: Any?, position: Int) {
        BehaviorAnalytics.builder().putAll(asMap(trackingInfo)).put("position", position).track("ADV:Assistant:Item:tap")
    }

    @JvmStatic
    fun trackChipView(model: Any?, trackingContext: Map<String, *>?) {
        // The button's fields are put after the tracking context, so they win on any key the two
        // share.
        BehaviorAnalytics.builder().putAll(asMap(trackingContext)).putAll(buttonProperties(model)).track("ADV:Assistant:Chip:view")
    }

    @JvmStatic
    fun trackChipClick(model: Any?, trackingContext: Map<String, *>?) {
        BehaviorAnalytics.builder().putAll(asMap(trackingContext)).putAll(buttonProperties(model)).track("ADV:Assistant:Chip:tap")
    }

    /**
     * A card of [location] was shown at [position]; the view and tracker identify the impression.
     */
    @JvmStatic
    fun trackImpression(model: Any?, view: View?, location: String?, position: Int, tracker: Any?) {
        // Only location and position are sent; the model, view and tracker are not read.
        BehaviorAnalytics.builder().put("location", location).put("position", position).track("ADV:Assistant:Card:view")
    }

    @JvmStatic
    fun trackCardImpression(model: Any?, view: View?, location: String?, position: Int, tracker: Any?) =
        trackImpression(model, view, location, position, tracker)
}
