/*
 * Backs the session guard preference and the delete-and-sign-out action on the settings screen.
 * The toggle is read once from StateManager when the view model is built, and afterwards changes
 * only through setEnabled, which the exposed flow mirrors. deleteAndSignOut sends the delete
 * request in viewModelScope. On success it tears down requests, account and session state before
 * handing control back through the caller's callback.
 */
package com.weldatra.advodroid.preferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.util.AccountUtils
import com.weldatra.advodroid.util.Util
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class SCPreferenceViewModel @Inject constructor(
    private val retrofitHelper: RetrofitHelper
) : ViewModel() {

    /**
     * Read once at construction, so later changes in StateManager are not seen by this view model.
     */
    private var enabled = StateManager.isSessionGuardEnabled()

    private val enabledState = MutableStateFlow(enabled)
    val enabledFlow: StateFlow<Boolean> = enabledState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = enabledState.value
    )

    fun setEnabled(value: Boolean) {
        enabledState.value = value
    }

    fun deleteAndSignOut(
        onDeleteAction: () -> Unit,
        onErrorAction: (String?) -> Unit
    ) {
        // Being offline only records a tracking event, and the delete request is still sent.
        if (!Util.isNetworkConnected(WeldaTraApplication.instance, false, false)) {
            CommonTrackingUtil.trackError(
                "ADV:Settings:SignOut:error",
                "organization_menu",
                "-1",
                "No Network Error"
            )
        }

        val service = retrofitHelper.getUserActionServiceV3()
        viewModelScope.launch {
            service.deleteProfileData(StateManager.getProgramId())
                .onSuccess {
                    // Pending requests are cancelled and the account and session cleared before
                    // onDeleteAction runs, so the callback sees a signed-out app.
                    retrofitHelper.cancelAllRequests()
                    AccountUtils.removeAccount(retrofitHelper)
                    AccountUtils.clearSessionState(
                        WeldaTraApplication.instance,
                        StateManager.getAppStateKey()
                    )
                    onDeleteAction?.invoke()
                }
                .onFailure {
                    Timber.d("Failed to delete user")
                    // The message may be null, which the String? parameter allows.
                    onErrorAction(it.message)
                }
        }
    }
}
