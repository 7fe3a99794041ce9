package com.weldatra.advodroid.login.authorization.authorizationManager.baseManager

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.AuthenticationFlowResponse
import com.weldatra.advodroid.api.model.AuthenticationResponse
import com.weldatra.advodroid.api.retrofit.AuthenticationApiService
import com.weldatra.advodroid.api.retrofit.RequestUtil
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.programs.ProgramsDataRepository
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardManager
import com.weldatra.advodroid.events.SubmissionEvent
import com.weldatra.advodroid.login.authentication.AuthenticationApiHelper
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.util.helpers.ProgramDataHelper
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Finishes a sign-in on the authorization screen. The plain manager runs once a session exists:
 * it offers the session lock (biometrics or device credential) when the program allows biometric
 * sign-in and the device can lock, and otherwise opens the main screen. Subclasses first act on
 * an e-mailed link (confirmation, password reset, invite). Input the flow screens submit is sent
 * to the endpoint of the step; an answer naming a stage shows that stage, an answer with a
 * session signs in.
 */
open class BaseAuthorizationManager(
    activity: AppCompatActivity,
    val uri: Uri?,
    val deviceSessionGuardManager: DeviceSessionGuardManager
) {

    /** What the authorization screen does for its manager. */
    interface AuthorizationNotificationUIInterface {
        fun navigateToFlow(flowType: String)
        fun onFlowLoaded(authenticationFlowResponse: AuthenticationFlowResponse, bootstrapOrgSlug: String?)
        fun onApiError(apiErrorResponse: ApiErrorResponse?)
    }

    interface AuthorizationCallback {
        fun onAuthorizationFailed(apiErrorResponse: ApiErrorResponse?)
    }

    @Inject
    lateinit var mRetrofitHelper: RetrofitHelper

    @Inject
    lateinit var mCacheManager: CacheManager

    @Inject
    lateinit var programsRepository: ProgramsDataRepository

    @Inject
    lateinit var programDataHelper: ProgramDataHelper

    val mActivity: AppCompatActivity = activity
    val disposables = CompositeDisposable()
    open val uiInterface: AuthorizationNotificationUIInterface?
        get() = mActivity as? AuthorizationNotificationUIInterface

    /** Failures are shown by the screen, on the main thread. */
    var callback: AuthorizationCallback = object : AuthorizationCallback {
        override fun onAuthorizationFailed(apiErrorResponse: ApiErrorResponse?) {
            mActivity.runOnUiThread { uiInterface?.onApiError(apiErrorResponse) }
        }
    }

    init {
        WeldaTraApplication.getInjectionComponent().injectBaseAuthorizationManager(this)
        // Only the screen in front sends what its flow screens submit, as the screens' own
        // subscriptions run from onResume to onPause.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                EventBus.getDefault().register(this@BaseAuthorizationManager)
            }

            override fun onPause(owner: LifecycleOwner) {
                EventBus.getDefault().unregister(this@BaseAuthorizationManager)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                disposables.clear()
            }
        })
    }

    /**
     * Offers the session lock when it applies, else opens the main screen.
     */
    open fun start() {
        if (DeviceSessionGuardManager.isSupported() && StateManager.isBiometricAuth &&
            !StateManager.isSessionGuardEnabled() && deviceSessionGuardManager.isDeviceSecure()
        ) {
            deviceSessionGuardManager.startDeviceRegistration()
        } else {
            openMain()
        }
    }

    fun openMain() {
        mActivity.startActivity(
            MainActivity.newIntentWithFlags(mActivity, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        mActivity.finish()
    }

    /** The program the link points at, else the current one. */
    fun linkedProgram(): Program? =
        mCacheManager.programDataCacheManager.findProgramByUri(uri)
            ?: mCacheManager.programDataCacheManager.getCurrentProgram()

    fun authenticationService(program: Program?): AuthenticationApiService {
        val idSlug = if (program != null) program.getId() + program.getSlug() else StateManager.getAppStateKey()
        return mRetrofitHelper.programRetrofit("v1", idSlug).create(AuthenticationApiService::class.java)
    }

    /** Answers of the flow endpoints: a stage to show next, or a session. */
    open fun onAuthenticationResponse(response: AuthenticationResponse) {
        val code = response.code
        val sessionId = response.data?.sessionId
        if (code != null) {
            uiInterface?.navigateToFlow(code)
        } else if (!sessionId.isNullOrBlank()) {
            StateManager.setSessionId(sessionId)
            StateManager.setSessionType("email")
            start()
        } else {
            callback.onAuthorizationFailed(null)
        }
    }

    fun authenticationCallback(): Callback<AuthenticationResponse> = object : Callback<AuthenticationResponse> {
        override fun onResponse(call: Call<AuthenticationResponse>, response: Response<AuthenticationResponse>) {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                onAuthenticationResponse(body)
            } else {
                callback.onAuthorizationFailed(ApiErrorResponse(response.errorBody()?.string(), response.code()))
            }
        }

        override fun onFailure(call: Call<AuthenticationResponse>, t: Throwable) {
            callback.onAuthorizationFailed(null)
        }
    }

    /**
     * Sends what a flow screen submitted to the endpoint of its step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubmissionEvent) {
        val program = linkedProgram()
        val programId = program?.getId() ?: StateManager.getProgramId()
        val body = RequestUtil.buildAuthBody(programId, event.email, event.password, true, tokenForSubmission())
        AuthenticationApiHelper(authenticationService(program))
            .submit(event.endpoint.orEmpty(), event.method, body)
            .enqueue(authenticationCallback())
    }

    /** The token the link carried, sent along with every step. */
    open fun tokenForSubmission(): String? = null
}
