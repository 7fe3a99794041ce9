/*
 * Keeps the server's push registration of this device in step with the token it was built with.
 * Construction injects the Retrofit helper, and sync picks register or unregister by whether that
 * token is blank. Register stores the token in StateManager, builds a JSON body, turns it into the
 * request model and sends it on an IO coroutine. Unregister deletes by the current program id.
 * Success of either records the registered flag in StateManager, and failure is only logged.
 */
package com.weldatra.advodroid.util

import android.content.Context
import com.google.gson.JsonObject
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.model.PushNotificationRequestResponse
import com.weldatra.advodroid.util.network.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * The server's push registration of this device (push_notification_devices): register sends the
 * token (with the user and push channel when the push gives them), unregister removes the
 * program's registration; the result is remembered in StateManager.
 */
class DeviceToken @JvmOverloads constructor(
    private val context: Context,
    private val token: String?,
    private val userId: String? = null,
    private val channelId: String? = null,
) {

    @Inject
    lateinit var retrofitHelper: RetrofitHelper

    init {
        // This must run before register or unregister reads retrofitHelper; reading the lateinit
        // field earlier throws UninitializedPropertyAccessException.
        WeldaTraApplication.getInjectionComponent().injectDeviceToken(this)
    }

    /** Registers a token; without one the registration is removed (notifications are off). */
    fun sync() {
        if (token.isNullOrBlank()) unregister() else register()
    }

    fun register() {
        // A null or blank token returns here before anything is stored or sent, so a direct call
        // with no token does nothing.
        val deviceToken = token?.takeIf { it.isNotBlank() } ?: return
        // The token is saved before the request, so it is kept even when the request fails.
        StateManager.setDeviceToken(deviceToken)
        val body = JsonObject().apply {
            addProperty("device_token", deviceToken)
            addProperty("platform", "android")
            addProperty("app_identifier", context.packageName)
            addProperty("program_id", StateManager.getProgramId())
            userId?.let { addProperty("user_id", it) }
            channelId?.let { addProperty("channel_id", it) }
        }
        // Gson maps the JSON keys onto the request model's fields, and a null user or channel
        // simply leaves its key out.
        val request = JsonUtil.getGson().fromJson(body, PushNotificationRequestResponse::class.java)
        // Each call makes its own scope, so the request is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            retrofitHelper.getAdminService().registerPushNotificationDevice(request)
                .onSuccess { StateManager.setRegisteredPushNotificationWithServer(true) }
                .onFailure { Timber.w(it, "Push registration failed") }
        }
    }

    fun unregister() {
        val programId = StateManager.getProgramId()
        CoroutineScope(Dispatchers.IO).launch {
            retrofitHelper.getAdminService().deletePushNotificationDevices(programId)
                .onSuccess { StateManager.setRegisteredPushNotificationWithServer(false) }
                .onFailure { Timber.w(it, "Push registration not removed") }
        }
    }
}
