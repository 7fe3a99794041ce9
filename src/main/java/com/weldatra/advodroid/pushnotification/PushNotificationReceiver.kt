/*
 * Handles broadcast intents of three kinds, checked in a fixed order, and each handled kind
 * returns before the next is tried. A non-empty "bundle" extra goes straight to
 * PushNotificationManager. A non-blank "message" extra is parsed as JSON into a PushPayload and
 * shown the same way. Otherwise a "token" extra registers or unregisters the device through
 * DeviceToken, based on the extras, the system notification setting and StateManager's
 * registration flag.
 */
package com.weldatra.advodroid.pushnotification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.events.BottomNavCounterUpdateEvent
import com.weldatra.advodroid.util.DeviceToken
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.network.JsonUtil

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class PushNotificationReceiver : BroadcastReceiver() {

    /**
     * Mirrors the Bundle parsing in PushNotificationManager but reads from the "data" object. It
     * tests values for non-emptiness rather than key presence, sets no preview image, so these
     * payloads never get the big picture style, and it does not refresh the widget on a counter
     * update.
     */
    fun parseJsonPayload(jsonObject: JsonObject): PushPayload {
        val payload = PushPayload()
        payload.type = -1
        val jsonObjectData = jsonObject.getAsJsonObject("data")
        // An empty sc_url string does not count, so such a message falls through to the counter
        // keys or to type 1.
        if (StringUtils.isNotEmpty(jsonObjectData["sc_url"]?.asString)) {
            payload.type = 2
            payload.scUrl = jsonObjectData["sc_url"].asString
        } else if (StringUtils.isNotEmpty(jsonObjectData["unviewed_highlights_counter"]?.asString)) {
            payload.type = 3
        } else if (StringUtils.isNotEmpty(jsonObjectData["unviewed_notifications_counter"]?.asString)) {
            payload.type = 4
        } else {
            payload.type = 1
        }

        if (StringUtils.isNotEmpty(jsonObjectData["notification_type"]?.asString)) {
            when(jsonObjectData["notification_type"].asString) {
                "unviewed_highlights_counter" -> payload.type = 3
                "unviewed_notifications_counter" -> {
                    payload.type = 4
                    // Gson's asInt accepts a JSON number or a numeric string, and the event is
                    // posted without a null check.
                    val counterValue =   jsonObjectData["counter_value"].asInt
                    EventBus.getDefault().post(BottomNavCounterUpdateEvent("notification_center", counterValue))
                }
                "sc_url" -> {
                    payload.type = 2
                    payload.scUrl = jsonObjectData["sc_url"].asString
                }
                "alert" -> payload.type = 1
            }
        }

        payload.programId = jsonObjectData["program_id"]?.asString
        payload.alert = jsonObjectData["alert"]?.asString
        Timber.tag("send_to_datadog").d("PushReceiver: payload: ${JsonUtil.toJson(payload)}")
        return payload
    }

    /**
     * Throws if the message is not valid JSON or its top level is not an object; nothing here
     * catches it, so the exception leaves onReceive.
     */
    fun handleMessage(context: Context, message: String) {
        val jsonParser = JsonParser()
        val jsonTree: JsonElement = jsonParser.parse(message)
        val jsonObject = jsonTree.asJsonObject
        val payload = parseJsonPayload(jsonObject)
        val notificationManager = PushNotificationManager(context, payload)
        notificationManager.showByType()
    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.tag("send_to_datadog").d(
            "PushReceiver: onReceive: extras: ${Util.bundleToString(intent.extras, setOf("token"))}"
        )
        val bundle = intent.getBundleExtra("bundle")
        if (bundle != null && !bundle.isEmpty) {
            val notificationManager = PushNotificationManager(context, bundle)
            notificationManager.showByType()
            return
        }

        val msg = intent.getStringExtra("message")
        if (msg != null && msg.isNotBlank()) {
            handleMessage(context, msg)
            return
        }

        // Extract the token from the intent
        val token = intent.getStringExtra("token")
        if (!token.isNullOrBlank()) {
            // Extract additional data from the intent if needed
            val channelId = intent.getStringExtra("channelId")
            val userId = intent.getStringExtra("userId")
            if (!userId.isNullOrBlank() && !channelId.isNullOrBlank()) {
                val deviceToken = DeviceToken(context, token, userId, channelId)
                deviceToken.register()

            } else {
                // Without them, registration follows a small table. Notifications enabled and
                // either not yet registered or forced gives register. Disabled while registered
                // gives unregister with an empty token. Example: enabled, already registered, not
                // forced gives no call.
                val isForceRegistering = intent.getBooleanExtra("forceRegistering", false)
                //check if notification is enabled or not
                val isNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
                Timber.tag("send_to_datadog").d(
                    "PushReceiver: onReceive: " +
                            "\nisForceRegistering = $isForceRegistering" +
                            "\nisNotificationEnabled = $isNotificationEnabled" +
                            "\nisRegisteredPushNotification = ${StateManager.isRegisteredPushNotificationWithServer}"
                )
                //do not register if notification is disabled
                if (isNotificationEnabled &&
                    (!StateManager.isRegisteredPushNotificationWithServer || isForceRegistering)
                ) {
                    val deviceToken = DeviceToken(context, token)
                    deviceToken.register()
                } else if (!isNotificationEnabled &&
                    StateManager.isRegisteredPushNotificationWithServer) {
                    val deviceToken = DeviceToken(context, "")
                    deviceToken.unregister()
                }
            }
        }
    }
}
