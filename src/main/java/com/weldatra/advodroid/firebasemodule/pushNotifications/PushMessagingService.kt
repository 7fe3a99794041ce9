package com.weldatra.advodroid.firebasemodule.pushNotifications

import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives push messages and new tokens from Firebase and hands them, like RegistrationWorker
 * does with the token, to the app's push receiver (PushNotificationReceiver) as a broadcast
 * restricted to the push permission: a message's data travels in the "bundle" extra, a token in
 * the "token" extra.
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val bundle = Bundle()
        message.data.forEach { (key, value) -> bundle.putString(key, value) }
        if (bundle.getString("alert") == null) {
            message.notification?.body?.let { bundle.putString("alert", it) }
        }
        if (bundle.isEmpty) return
        broadcast(Intent(actionName()).putExtra("bundle", bundle))
    }

    override fun onNewToken(token: String) {
        broadcast(Intent(actionName()).putExtra("token", token).putExtra("forceRegistering", true))
    }

    private fun actionName() = "$packageName.pushnotification.action"

    private fun broadcast(intent: Intent) {
        intent.setPackage(packageName)
        sendBroadcast(intent, "$packageName.pushnotification.broadcast")
    }
}
