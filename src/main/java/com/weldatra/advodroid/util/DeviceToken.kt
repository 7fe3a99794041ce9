package com.weldatra.advodroid.util

import android.content.Context
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.model.PushNotificationRequestResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * Brings the server's push registration of this device in line with the token: a token
 * registers the device for pushes, a blank one removes the program's registration (notifications
 * are off on the device).
 */
class DeviceToken(private val context: Context, private val token: String?) {

    @Inject
    lateinit var retrofitHelper: RetrofitHelper

    init {
        WeldaTraApplication.getInjectionComponent().injectDeviceToken(this)
    }

    fun sync() {
        val programId = StateManager.getProgramId()
        CoroutineScope(Dispatchers.IO).launch {
            val service = retrofitHelper.getAdminService()
            if (token.isNullOrBlank()) {
                service.deletePushNotificationDevices(programId)
                    .onSuccess { StateManager.setRegisteredPushNotificationWithServer(false) }
                    .onFailure { Timber.w(it, "Push registration not removed") }
            } else {
                StateManager.setDeviceToken(token)
                service.registerPushNotificationDevice(PushNotificationRequestResponse(token, context.packageName, programId))
                    .onSuccess { StateManager.setRegisteredPushNotificationWithServer(true) }
                    .onFailure { Timber.w(it, "Push registration failed") }
            }
        }
    }
}
