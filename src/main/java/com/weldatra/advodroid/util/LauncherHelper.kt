/*
 * Holds the state of an app-update prompt. getMandatoryUpdateAttributes asks the admin service for
 * a deprecation notice and parses a matching response into appUpdateAttributes and updateType,
 * then opens DeprecatedActivity. A mandatory update first cancels pending network requests and
 * clears the task. buildUpdateDialog reads the stored attributes, so they must be set first,
 * either by that fetch or by recordUpdateAttributes, or the dialog texts are null. Because the
 * class is an injected singleton, this mutable state is shared by every caller.
 */
package com.weldatra.advodroid.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.DeprecatedActivity
import com.weldatra.advodroid.api.model.AppUpdateAttributes
import com.weldatra.advodroid.api.network.RequestQueueManager
import com.weldatra.advodroid.api.retrofit.AdminApiService
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.util.network.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LauncherHelper @Inject constructor() {
    /**
     * Stays null until a response has a parsable notification type, and while null both
     * isMandatory and isOptional are false.
     */
    var updateType: ApplicationConstants.AppUpdatedType? = null
    var appUpdateAttributes: AppUpdateAttributes? = null

    val isMandatory: Boolean
        get() = updateType == ApplicationConstants.AppUpdatedType.MANDATORY

    val isOptional: Boolean
        get() = updateType == ApplicationConstants.AppUpdatedType.OPTIONAL

    /**
     * Returns the builder without showing it. The positive button dismisses, opens the store link,
     * then runs okAction.
     */
    fun buildUpdateDialog(context: Context, cancelAction: () -> Unit, okAction: () -> Unit): AlertDialog.Builder {
        val dialogBuilder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(appUpdateAttributes?.titleText)
                .setMessage(appUpdateAttributes?.upgradeText)
                .setPositiveButton(appUpdateAttributes?.upgradeActionText) { dialog, i -> openAppStore(context, dialog, okAction) }
        // A mandatory update gets no cancel button.
        if (!isMandatory) {
            dialogBuilder.setNegativeButton(appUpdateAttributes?.cancelActionText) { dialog, i ->
                onCancelClicked(cancelAction, dialog, i)
            }
        }
        return dialogBuilder
    }

    fun getMandatoryUpdateAttributes(retrofitHelper: RetrofitHelper, mandatory: Boolean, context: Context) {
        // The request is built on an IO coroutine and then enqueued asynchronously, so this method
        // returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            val adminApiService = retrofitHelper.getRetrofitV1().create(AdminApiService::class.java)
            // Built but not sent; the request passes these values as separate arguments
            val attributes = JsonObject()
            attributes.addProperty("last_notified", DateUtil.formatDate(Date(AppStateManager.lastUpdateRequestCallTime), "yyyy-MM-dd'T'HH:mm:ss'Z'"))
            attributes.addProperty("notified_count", AppStateManager.optionalUpdateCount)

            // The mandatory flag picks which deprecation identifier is requested, and the notified
            // count and last request time go along with it.
            adminApiService.appDeprecationMain(
                if (mandatory) "com.weldatra.deprecated.manadatory" else "com.weldatra.deprecated.optional",
                AppStateManager.optionalUpdateCount,
                DateUtil.formatDate(Date(AppStateManager.lastUpdateRequestCallTime), "yyyy-MM-dd'T'HH:mm:ss'Z'")
            ).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        // The body is read once as a string. The substring check skips parsing for
                        // responses that carry no notification type.
                        response.body()?.string()?.let { responseStr ->
                            if (responseStr.contains("notification_type", ignoreCase = true)) {
                                try {
                                    appUpdateAttributes = JsonUtil.fromJson(responseStr, AppUpdateAttributes::class.java)
                                    // The type is upper-cased to match the enum names, so
                                    // "mandatory" becomes MANDATORY. An unknown name throws
                                    // IllegalArgumentException and a missing one throws
                                    // NullPointerException, and both are caught below.
                                    updateType = ApplicationConstants.AppUpdatedType.valueOf(appUpdateAttributes!!.notificationType!!.uppercase())
                                    val launchIntent = Intent(context, DeprecatedActivity::class.java)
                                    if (isMandatory) {
                                        // Pending calls are cancelled in both request stacks so
                                        // that no work continues behind the blocking screen.
                                        retrofitHelper.cancelAllRequests()
                                        RequestQueueManager.getInstance(context).cancelAll()
                                        // Together with NEW_TASK, this clears the existing task so
                                        // the deprecated screen is left as the only one.
                                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    }
                                    // Needed because context may not be an Activity, and starting
                                    // an activity from a non-Activity context requires a new task.
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(launchIntent)
                                } catch (e: JsonParseException) {
                                    // malformed response is ignored
                                } catch (e: IllegalArgumentException) {
                                    // unknown notification type is ignored
                                } catch (e: NullPointerException) {
                                    // missing notification type is ignored
                                }
                            }
                        }
                    }
                }

                // Network failures leave updateType and appUpdateAttributes unchanged, and no
                // screen is opened.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
            })
        }
    }

    private fun openAppStore(context: Context, dialog: DialogInterface, okCallback: () -> Unit) {
        dialog.dismiss()
        // Views the store link from the stored attributes, so it depends on them being set before
        // the button is pressed.
        context.startActivity(Intent(Intent.ACTION_VIEW, appUpdateAttributes?.appstoreLink?.let { Uri.parse(it) }))
        okCallback()
    }

    private fun onCancelClicked(cancelCallback: () -> Unit, dialog: DialogInterface, i: Int) {
        dialog.dismiss()
        cancelCallback()
    }

    // Stores the update attributes and counts the notification
    fun recordUpdateAttributes(updateAttributes: AppUpdateAttributes?) {
        appUpdateAttributes = updateAttributes
        // The count that was read is increased by one, so 2 becomes 3. That value is sent as the
        // notified count on the next fetch, and updateType is not touched here.
        AppStateManager.setOptionalUpdateCount(AppStateManager.optionalUpdateCount + 1)
    }
}
