/*
 * Checks two push paths without a Firebase connection. The first builds a RemoteMessage with link
 * and alert data and feeds it straight to a Robolectric-created PushMessagingService. It then
 * reads the posted notification from the shadow NotificationManager and fires its content intent
 * to see which activity starts. The second sends the app's own push broadcast with token, user and
 * channel extras. It then reads the registration the app posts to a local MockWebServer, whose
 * address replaces the server through ServiceInfoManager.
 */
package com.weldatra.advodroid.pushnotification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.google.gson.JsonParser
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.closeSignedIn
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.firebasemodule.pushNotifications.PushMessagingService
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push message with a link: the messaging service hands it to the app's push receiver, which
 * shows it as a notification with the message's text; opening the notification starts the
 * deep-link handler on the message's link. A device token handed on with the member and push
 * channel is registered with both.
 */
@RunWith(AppTestRunner::class)
class PushMessageNotificationTest {

    @Test
    fun linkMessageIsShownAndOpensItsLink() {
        val app = RuntimeEnvironment.getApplication()
        val message = RemoteMessage.Builder("sender@fcm")
            .addData("sc_url", "https://acme.example/c/55")
            .addData("alert", "New post in Acme")
            .build()

        // onMessageReceived is called directly on the created service, with no Firebase delivery
        // involved.
        Robolectric.buildService(PushMessagingService::class.java).create().get().onMessageReceived(message)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = awaitMain { shadowOf(manager).allNotifications.firstOrNull() }
        assertEquals("New post in Acme", shown.extras.getString(NotificationCompat.EXTRA_TEXT))

        // Sending the PendingIntent records the activity it starts on the application's shadow,
        // which is read next.
        shown.contentIntent.send()
        val opened = awaitMain { shadowOf(app).nextStartedActivity }
        assertEquals(DeeplinkHandler::class.java.name, opened.component?.className)
        assertEquals("https://acme.example/c/55", opened.dataString)
        assertTrue(opened.getBooleanExtra("notification_open", false))
    }

    @Test
    fun tokenGivenWithUserAndChannelIsRegisteredWithThem() {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("{}")); start() }
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        try {
            val app = RuntimeEnvironment.getApplication()
            // Both the action and the required receiver permission are built from the package
            // name, and setPackage keeps the broadcast within the app.
            app.sendBroadcast(Intent("${app.packageName}.pushnotification.action").setPackage(app.packageName)
                .putExtra("token", "tok1").putExtra("userId", "u1").putExtra("channelId", "ch1"),
                "${app.packageName}.pushnotification.broadcast")
            // Idling the main looper delivers the broadcast, so the registration request can go
            // out.
            shadowOf(Looper.getMainLooper()).idle()

            // takeRequest returns null after ten seconds without a request, and !! then fails the
            // test.
            val request = server.takeRequest(10, TimeUnit.SECONDS)!!
            assertEquals("POST /api/push_notification_devices", request.method + " " + request.path)
            val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
            // Each key is read as a string, and a missing key gives null. program_id comes from
            // AppStateManager, not from the broadcast.
            assertEquals(listOf("tok1", "u1", "ch1", "42"),
                listOf("device_token", "user_id", "channel_id", "program_id").map { body[it]?.asString })
        } finally {
            server.closeSignedIn()
        }
    }
}
