/*
 * Turns a push payload, either a raw extras Bundle or an already parsed PushPayload, into a posted
 * Android notification. Each constructor stores the payload, runs injection and registers the
 * high-importance channel "1983". showByType then branches on the payload's numeric type. For each
 * type it shows, it builds the notification, picks the style from the type and the preview image,
 * attaches a tap intent aimed at DeeplinkHandler, and posts it. The lateinit builder must be set
 * by buildNotification before either intent setter or showNotification runs, and inbox-style
 * notifications collect serialized payloads in AppStateManager.
 */
package com.weldatra.advodroid.pushnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.assistantWidget.inbox.AssistantWidgetService
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.deeplinking.router.RouteHelper
import com.weldatra.advodroid.events.BottomNavCounterUpdateEvent
import com.weldatra.advodroid.pushnotification.pushnotificationstyle.NotificationStyleBigPicture
import com.weldatra.advodroid.pushnotification.pushnotificationstyle.NotificationStyleBigText
import com.weldatra.advodroid.pushnotification.pushnotificationstyle.NotificationStyleInbox
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.util.network.JsonUtil
import com.weldatra.advodroid.util.ui.PendingIntentUtil

import java.util.Random

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class PushNotificationManager {
    var context: Context
    /**
     * Passed to setGroup, so every notification built here lands in the same group.
     */
    val groupKey = "social_chorus"
    /**
     * Set only by buildNotification; setDeeplinkIntent and setRouteIntent throw if it is still
     * uninitialized, while showNotification checks and silently does nothing.
     */
    lateinit var builder: NotificationCompat.Builder
    var payload: PushPayload

    /**
     * context is assigned before parsePayload because parsing a notifications-counter payload
     * refreshes the widget with it.
     */
    constructor(context: Context, payloadBundle: Bundle) {
        this.context = context
        this.payload = parsePayload(payloadBundle)
        initialize()
    }

    constructor(context: Context, payloadBundle:PushPayload) {
        this.context = context
        this.payload = payloadBundle
        initialize()
    }

    /**
     * Creates a fresh builder on every call, so a second call discards any content intent set
     * earlier; channel and priority are read at this moment from whether the app is resumed.
     */
    fun buildNotification() {
        // The builder is assigned first because the big picture style reads it
        builder = NotificationCompat.Builder(context, "1982")
        builder
                .setContentTitle(context.getString(R.string.app_name))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(loadLargeIcon(context)) //Large Icon
                .setContentText(payload.alert)
                .setAutoCancel(true)
                .setPriority(priority)
                .setChannelId(channelId)
                .setCategory("social")
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setColor(AssetManager.getPrimaryColor(context))
                .setStyle(createStyle())
                .setGroup(groupKey)
    }

    /**
     * While the app is resumed this picks "1983", the IMPORTANCE_HIGH channel made in
     * createChannel, otherwise "1982", the same id given to the builder constructor; on Android 8
     * and later the channel's importance, not the priority below, decides how intrusive the
     * notification is.
     */
    val channelId: String
        get() {
            return if (WeldaTraApplication.instance.resumed) "1983" else "1982"
        }

    val priority: Int
    get() {
        return if (WeldaTraApplication.instance.resumed) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT
    }

    /**
     * Runs on every construction; creating a channel whose id already exists does not reset the
     * importance a user chose for it.
     */
    fun createChannel() {
        val channel = NotificationChannel(
            "1983",
            context.getString(R.string.in_app_notifications),
            NotificationManager.IMPORTANCE_HIGH)
        val notificationManager = context.getSystemService(
            NotificationManager::class.java
        )
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Two passes: first the type is inferred from which keys are present, in the order sc_url (2),
     * highlights counter (3), notifications counter (4), else alert (1); then an explicit
     * notification_type overrides it. Example: a bundle with sc_url and notification_type "alert"
     * gives type 2, then type 1, with scUrl still set. An unrecognized notification_type leaves
     * the first-pass type.
     */
    fun parsePayload(bundle: Bundle):PushPayload {
        val payload = PushPayload()
        payload.type = -1
        if (bundle.containsKey("sc_url")) {
            payload.type = 2
            payload.scUrl = bundle.getString("sc_url")
            // previewImage is read only here, so a preview exists only when the bundle carries an
            // sc_url key.
            payload.previewImage = (bundle.getString("preview_image"))
        } else if (bundle.containsKey("unviewed_highlights_counter")) {
            payload.type = 3
        } else if (bundle.containsKey("unviewed_notifications_counter")) {
            payload.type = 4
        } else {
            payload.type = 1
        }
        if (bundle.containsKey("notification_type")) {
            when(bundle.getString("notification_type")) {
                "unviewed_highlights_counter" -> payload.type = 3
                "unviewed_notifications_counter" -> {
                    payload.type = 4
                    // A missing counter_value skips the event but the widget is still refreshed; a
                    // non-numeric value makes toInt throw.
                    val counterValue = bundle.getString("counter_value")?.toInt()
                    if (counterValue != null) {
                        EventBus.getDefault().post(BottomNavCounterUpdateEvent("notification_center", counterValue))
                    }
                    AssistantWidgetService.refreshWidget(context)
                }
                "sc_url" -> {
                    payload.type = 2
                    payload.scUrl = bundle.getString("sc_url")
                }
                "alert" -> payload.type = 1
            }
        }
        // programId stays null when absent; setRouteIntent builds the route from it.
        payload.programId = bundle.getString("program_id", null)
        payload.alert = bundle.getString("alert")
        Timber.tag("send_to_datadog").d("PushReceiver: payload: ${JsonUtil.toJson(payload)}")
        return payload
    }

    /**
     * Types 1 and 2 get a big picture style when a non-blank preview URL exists, otherwise big
     * text; every other type gets an inbox style built from all payloads stored so far.
     */
    fun createStyle() :NotificationCompat.Style  {
        if(payload.type == 1 ||
            payload.type == 2
            ) {
            val previewImageUrl = payload.previewImage
            if (!previewImageUrl.isNullOrBlank()) {
                val imageStyle = NotificationStyleBigPicture()
                return imageStyle.getNotificationStyle(payload, builder)

            }
            val notificationStyleBigText = NotificationStyleBigText()
            return notificationStyleBigText.getNotificationStyle(payload)
        }
        val notificationStyle = NotificationStyleInbox()
        val set = updateInboxSet(JsonUtil.toJson(payload))
        return notificationStyle.getNotificationStyle(set)
    }
    /**
     * Adds the payload JSON to the persisted set and writes it back; identical JSON strings
     * collapse into one entry, and nothing here ever removes entries.
     */
    fun updateInboxSet(s:String):Set<String> {
        //add payload to state manager
        val notifySet = AppStateManager.getNotifications() ?: HashSet<String>()

        notifySet.add(s)
        AppStateManager.setNotifications(notifySet)

        return notifySet
    }
    fun initialize () {
        WeldaTraApplication.getInjectionComponent().injectPushNotificationManager(this)
        createChannel()

    }
    /**
     * Does nothing when the builder was never built or no manager is available; exceptions from
     * notify are logged, not rethrown.
     */
    fun showNotification(notificationManager: NotificationManager?, notificationId: Int) {
        if (::builder.isInitialized) {
            if (notificationManager != null) {
                try {
                    notificationManager.notify(notificationId, builder.build())
                }catch(ex:Exception) {
                    Timber.tag("send_to_datadog").e(ex)
                }
            }
        }
    }

    /**
     * Tapping opens DeeplinkHandler with scUrl as the data URI. Request code 0 with
     * FLAG_UPDATE_CURRENT means a pending intent that matches this intent, including its data, is
     * reused with refreshed extras. The immutable flag is added only when PendingIntentUtil
     * supplies one.
     */
    fun setDeeplinkIntent() {
        val intent = Intent(context, DeeplinkHandler::class.java).apply {
            putExtra("notification_open", true)
            data = Uri.parse(payload.scUrl)
        }

        val flag = PendingIntentUtil.getImmutableFlag()
        val flagForPendingIntent = if (flag != null) {
            flag or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val resultPendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            flagForPendingIntent
        )
        builder.setContentIntent(
            resultPendingIntent
        )
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing DeeplinkHandler to the front instead of
     * stacking a new one, and FLAG_CANCEL_CURRENT cancels any matching earlier pending intent, so
     * older notifications holding it stop responding.
     */
    fun setRouteIntent() {
        val data = RouteHelper.buildRoute(payload.programId)
        val intent = Intent(context, DeeplinkHandler::class.java).apply {
            this.data = Uri.parse(data)
            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("notification_open", true)
        }

        val flag = PendingIntentUtil.getImmutableFlag()
        val flagForPendingIntent = if (flag != null) {
            flag or PendingIntent.FLAG_CANCEL_CURRENT
        } else {
            PendingIntent.FLAG_CANCEL_CURRENT
        }
        val resultPendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            flagForPendingIntent
        )
        builder.setContentIntent(
            resultPendingIntent
        )
    }

    /**
     * The notification id sets replacement. Type 2 uses a random id, so each link push shows
     * separately. Type 1 always uses 1985, so a new alert replaces the last one. Any other type,
     * such as -1 from a directly passed payload, uses 1984. Types 3 and 4 post nothing.
     */
    fun showByType () {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        when(payload.type) {
            2 -> {
                val notificationId = Random().nextInt()
                buildNotification()
                setDeeplinkIntent()
                showNotification(notificationManager, notificationId)
            }
            3 -> {
                // not supported
            }
            4 -> {
                // not supported
            }
            1 -> {
                val notificationId = 1985
                buildNotification()
                setRouteIntent()
                showNotification(notificationManager, notificationId)
            }
            else -> {
                val notificationId = 1984
                buildNotification()
                setDeeplinkIntent()
                showNotification(notificationManager, notificationId)
            }
        }
    }
    companion object {
        /**
         * Decodes the launcher bitmap again on every build; nothing caches it.
         */
        fun loadLargeIcon(context: Context): Bitmap {
            return BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher)
        }
    }
}
