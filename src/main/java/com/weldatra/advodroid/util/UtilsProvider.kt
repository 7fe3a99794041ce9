package com.weldatra.advodroid.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.util.Consumer
import com.google.firebase.messaging.FirebaseMessaging
import com.weldatra.advodroid.R
import com.weldatra.advodroid.firebasemodule.pushNotifications.PushManagerUtil

/**
 * Stateless facade: the functions delegate to PushManagerUtil (and unregisterPush to Firebase
 * Messaging), so callers reach push handling without creating an instance.
 */
class UtilsProvider {
    companion object {

        /**
         * Button texts and the consumer are passed through unchanged; the Baidu key is read from
         * resources on every call, not cached.
         */
        fun showPushOptInDialog(
            context: Context,
            checkActionConsumer: Consumer<*>,
            positiveButtonText: String,
            negativeButtonText: String
        ) {
            @Suppress("UNCHECKED_CAST")
            PushManagerUtil.checkAndRegister(
                context = context,
                checkActionConsumer = checkActionConsumer as Consumer<Int>,
                positiveButtonText = positiveButtonText,
                negativeButtonText = negativeButtonText,
                // The Baidu key is only passed on when Baidu push is in use
                key = if (Util.shouldUseBaidu()) context.getString(R.string.baidu_key) else ""
            )
        }

        /**
         * Keeps no state here, so repeated calls are handled by PushManagerUtil.
         */
        fun initPush(context: Context) {
            PushManagerUtil.prepare(
                context = context
            )
        }

        fun registerForPush(
            activity: Activity,
            onCompleteListener: () -> Unit
        ) {
            PushManagerUtil.requestReview(
                activity = activity,
                onCompleteListener = onCompleteListener
            )
        }

        /** Called once at app start: keeps the device's security provider current for push. */
        fun initialize(context: Context) {
            PushManagerUtil.installSecurityProvider(context)
        }

        /** Registers this device's push token with the server (in the background). */
        fun registerDeviceToken(intent: Intent, context: Context) {
            PushManagerUtil.scheduleRegistration(context)
        }

        fun handlePushIntent(intent: Intent, context: Context) {
            PushManagerUtil.scheduleRegistration(context)
        }

        /** Deletes this device's push token, so no more pushes reach it. */
        fun unregisterPush(context: Context) {
            PushManagerUtil.installSecurityProvider(context)
            FirebaseMessaging.getInstance().deleteToken()
        }
    }
}
