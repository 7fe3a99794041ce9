/*
 * Runs the multi-tenant login screen: it asks the default auth service for the list of flows,
 * builds a LoginViewController and LoginFragmentManager from the answer, and shows the fragment
 * for the starting code or stage. After that, EventBus events drive the screen.
 * FlowNavigationEvent swaps in another stage's fragment, SubmissionEvent runs a program lookup
 * whose results are stored before the program list opens, and ConnectivityChangeEvent can fetch
 * the flows again. The starting code and stage come from intent extras or saved state, and
 * onSaveInstanceState writes them back. Events arrive only between onResume and onPause, and back
 * presses go first to any fragment that has registered itself.
 */
package com.weldatra.advodroid.login.multitenant

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.BaseActivity
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.AuthenticationFlowResponse
import com.weldatra.advodroid.api.retrofit.AdminApiService
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.exception.ApiErrorMessage
import com.weldatra.advodroid.databinding.LoginMultitenantViewModel
import com.weldatra.advodroid.datarepository.programs.ProgramsDataRepository
import com.weldatra.advodroid.events.ConnectivityChangeEvent
import com.weldatra.advodroid.events.FlowNavigationEvent
import com.weldatra.advodroid.events.SubmissionErrorEvent
import com.weldatra.advodroid.events.SubmissionEvent
import com.weldatra.advodroid.fragment.BaseFragment
import com.weldatra.advodroid.login.authentication.viewcontroller.FlowManager
import com.weldatra.advodroid.login.authentication.viewcontroller.LoginFragmentManager
import com.weldatra.advodroid.login.authentication.viewcontroller.LoginViewController
import com.weldatra.advodroid.login.programlist.MultitenantProgamListActivity
import com.weldatra.advodroid.model.ProgramResponse
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.functions.Action
import java.io.IOException
import java.lang.ref.WeakReference
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Follows the following multi tenant sequence
 *
 * - Fetch list of flows
 * - Present a screen
 *
 * The logic is in the LoginViewController
 */
@AndroidEntryPoint(BaseActivity::class)
class MultiTenantLoginActivity : Hilt_MultiTenantLoginActivity(), BaseFragment.FragmentBackHandlerInterface {

    /**
     * Supplies both the default auth service used for the flow list and a Retrofit instance per
     * base URL for program lookups.
     */
    @Inject
    lateinit var mRetrofitHelper: RetrofitHelper
    @Inject
    lateinit var mProgramsDataRepository: ProgramsDataRepository
    /**
     * Code of the first fragment to show; when defaultStage is not blank, showFlowFragment and
     * onNewIntent overwrite it with the code for that stage, which can be null.
     */
    var defaultCode: String? = LoginViewController.DEFAULT_CODE
    /**
     * An empty value means no stage was requested, so defaultCode is used as it stands.
     */
    var defaultStage: String = ""
    var viewModel: LoginMultitenantViewModel? = null
    /**
     * Stays null until a flow request succeeds; every method that uses it checks for null first.
     */
    var loginViewController: LoginViewController? = null
    /**
     * Created together with loginViewController; both must be non-null before any fragment is
     * shown.
     */
    var loginFragmentManager: LoginFragmentManager? = null
    var progressDialog : ProgressDialog? = null
    /**
     * Holds the most recent retry or network-error snackbar so that a reconnect can dismiss it.
     */
    var snackbar: Snackbar? = null
    /**
     * Set by a fragment through setBackHandledFragment; while it is non-null, back presses go to
     * that fragment first and reconnects do not fetch the flows again.
     */
    private var backHandlingFragment: BaseFragment? = null

    override fun setBackHandledFragment(backHandledFragment: BaseFragment) {
        backHandlingFragment = backHandledFragment
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not cancelable, so it stays up until one of the network callbacks dismisses it.
        progressDialog = ProgressDialog(this)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setMessage(resources.getString(R.string.awaiting_awesomeness))

        // Queues one pop for each back stack entry that exists when the loop starts, which drops
        // fragments restored by the system before a new one is added.
        clearBackStack()

        val dataBinding =
            DataBindingUtil.setContentView<LoginMultitenantViewModel>(
                this,
                R.layout.login_multitenant_view
            )
        viewModel = dataBinding
        UIUtil.setupWindow(window)
        // The view starts in state 3 and stays there until the flow request answers;
        // showFlowFragment later sets 0 or 1.
        dataBinding.multiStateView.viewState = 3

        // Saved state wins over the intent when the activity is recreated; a missing value becomes
        // DEFAULT_CODE here and an empty string for the stage below.
        defaultCode = (if (savedInstanceState == null) {
            intent.getStringExtra(CODE_DEFAULT)
        } else {
            savedInstanceState.getString(CODE_DEFAULT)
        }) ?: LoginViewController.DEFAULT_CODE
        defaultStage = (if (savedInstanceState == null) {
            intent.getStringExtra(STAGE_DEFAULT)
        } else {
            savedInstanceState.getString(STAGE_DEFAULT)
        }) ?: ""

        //try and get the authentication flow
        fetchAuthenticationFlow()
        // The callback disables itself before calling onBackPressed so that the dispatcher does
        // not call it again from inside that call, then turns itself back on for the next press.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    isEnabled = false
                    this@MultiTenantLoginActivity.onBackPressed()
                    isEnabled = true
                }
            }
        )
    }

    /**
     * New extras replace both defaults; a missing code becomes DEFAULT_CODE and a missing stage
     * becomes empty.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        defaultCode = intent.getStringExtra(CODE_DEFAULT) ?: LoginViewController.DEFAULT_CODE
        defaultStage = intent.getStringExtra(STAGE_DEFAULT) ?: ""

        // Once the flows are loaded, the new stage is shown right away without another request;
        // otherwise the flow list is fetched again.
        if (loginViewController != null) {
            //update fragment
            if(defaultStage.isNotBlank()) {
                // getCodeForStage may return null, and orEmpty on the next line turns that into an
                // empty stage.
                defaultCode = loginViewController?.getCodeForStage(defaultStage)
            }
            showFragmentForStage(defaultCode.orEmpty())
        } else {
            fetchAuthenticationFlow()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with register in onResume, so no events are handled while the screen is paused.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onEvent(event : FlowNavigationEvent) {
        // A null code becomes an empty stage, which goes through the same fragment-key lookup as
        // any other stage.
        showFragmentForStage(event.code.orEmpty())
    }

    @Subscribe
    fun onEvent(removedEvent : SubmissionEvent) {
        submitLookup(removedEvent)
    }

    @Subscribe
    fun onEvent(event: ConnectivityChangeEvent) {
        // Only a change to connected matters; losing the connection does nothing here.
        if (event.isConnected) {
            snackbar?.dismiss()
            // The flows are fetched again only when no fragment has registered itself for back
            // handling.
            if (backHandlingFragment == null) {
                fetchAuthenticationFlow()
            }
        }
    }

    private fun clearBackStack() {
        for (i in 0 until supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
    }


    private fun showFlowFragment() {
        // Does nothing until a flow request has created both helpers.
        if (loginFragmentManager != null && loginViewController != null) {
            if(defaultStage.isNotBlank()) {
                defaultCode = loginViewController?.getCodeForStage(defaultStage)
            }
            // The lookup runs stage to code to fragment key to fragment; for example, a non-blank
            // stage first replaces defaultCode with getCodeForStage(stage).
            val fragment = loginFragmentManager?.getFragment(loginViewController?.getFragmentKey(defaultCode))
            // A fragment is shown only for a non-blank code that maps to a known fragment;
            // anything else sets state 1, the same value that showErrorState sets.
            if (!defaultCode!!.isBlank() && fragment != null) {
                viewModel?.multiStateView?.viewState = 0
                val data = loginViewController?.getFlow(defaultCode!!)
                val bundle = Bundle()
                // The flow data travels under the "flow_data" key, the same key that
                // showFragmentForStage uses.
                bundle.putSerializable("flow_data",data)
                fragment.arguments = bundle
                // The first two animations play when the fragment enters and the previous one
                // leaves; the last two play when the back stack is popped.
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left, R.anim.slide_out_to_right
                ).let {
                    // The fragment is added on top rather than replacing, and it is always tagged
                    // DEFAULT_CODE; commitAllowingStateLoss lets the commit go through even when
                    // the network callback arrives after the state was saved.
                    it.add(R.id.root_container, fragment, LoginViewController.DEFAULT_CODE)
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                }
            } else {
                viewModel?.multiStateView?.viewState = 1
            }
        }
    }

    private fun showErrorState() {
        viewModel?.multiStateView?.viewState = 1
        // Pops every back stack entry so that no flow fragment is left above the error state.
        clearBackStack()
    }

    private fun submitLookup(submissionEvent: SubmissionEvent) {
        if (progressDialog != null) {
            progressDialog?.show()
        }
        // Destructures the event into stage, endpoint and the entered value; all three may be
        // null.
        val (emailOrOrg, domain, value) = arrayOf(
            submissionEvent.stage, submissionEvent.endpoint,
            submissionEvent.email
        )

        // A stage of "multitenant_landing" queries by "email"; any other stage, including null,
        // queries by "org_slugs".
        val searchParam =
            if (StringUtils.equals("multitenant_landing", emailOrOrg)) {
                "email"
            } else {
                "org_slugs"
            }

        // A null or blank value sends no request and posts only the sticky error from the else
        // branch.
        if (value != null && !value.isBlank()) {
            // Splits the endpoint at its first "/": "host/acme" gives nameCode "acme" and baseUrl
            // "host/"; with no "/", indexOf is -1, so nameCode is the whole endpoint and baseUrl
            // is empty.
            val nameCode = domain!!.substring(domain.indexOf("/") + 1)
            val baseUrl = domain.substring(0, domain.indexOf("/") + 1)
            val adminApi = mRetrofitHelper
                .getRetrofit(baseUrl)
                .create(AdminApiService::class.java)

            // The query map holds one entry, mapping searchParam to the entered value.
            adminApi.getProgramByQuery(nameCode, hashMapOf(searchParam to value)).enqueue(object :
                Callback<ProgramResponse> {

                override fun onResponse(call: Call<ProgramResponse>, response: Response<ProgramResponse>) {
                    var errorMessage = ""
                    if (progressDialog != null) {
                        progressDialog?.dismiss()
                    }
                    // The programs are stored first, and the lookup state is saved and the list
                    // opened only after that store completes; a store error is only logged.
                    if (response.isSuccessful && response.body() != null) {
                        //programs fetched
                        //store the programs
                        mProgramsDataRepository.storeProgramsAsync(response.body()!!.programs)
                            .subscribe(Action {
                            // Despite its name, this builds the lookup record
                            // "stage,endpoint,email" that is saved with setProgramLookup.
                            val errorMessageLabel = StringBuilder()
                            errorMessageLabel.append(submissionEvent.stage)
                                .append(",")
                                .append(submissionEvent.endpoint)
                                .append(",")
                                .append(submissionEvent.email)
                            // The email is kept only for the landing stage; other stages save an
                            // empty string.
                            AppStateManager.setProgramEmailLookup(
                                if ("multitenant_landing" == submissionEvent.stage) {
                                    submissionEvent.email
                                } else {
                                    ""
                                }
                            )
                            AppStateManager.setProgramLookup(errorMessageLabel.toString())
                            // The program list opens on top, and this activity is not finished.
                            startActivity(MultitenantProgamListActivity.newIntent(application, isKeyboardOpen = false, isAdvanceQuery = true))
                        }) { Timber.e(it) }.let {  }
                    } else {
                        // A response code of 1001 shows a retry snackbar that runs the whole
                        // lookup again with the same event.
                        if (response.code() == 1001) {
                            snackbar = SnackBarUtils.showRetrySnackbar(WeakReference(this@MultiTenantLoginActivity)) {
                                submitLookup(submissionEvent)
                            }
                        } else {
                            try {
                                val responseBodyCopy = response.errorBody()
                                // string() reads the whole error body, so the body can be read
                                // only this once.
                                val responseBodyString = responseBodyCopy?.string()
                                responseBodyString?.let { errorJson ->
                                    val apiError =
                                        ApiErrorResponse("", 0)
                                    // The JSON body is parsed into ApiErrorMessage, and its errors
                                    // list is moved into the ApiErrorResponse.
                                    apiError.setErrors(
                                        Gson().fromJson(
                                            errorJson,
                                            ApiErrorMessage::class.java
                                        )
                                            .errors
                                    )
                                    if (apiError.hasErrors()) {
                                        // Only the first error's message is shown to the user.
                                        errorMessage =
                                            (apiError.getErrors()[0] as ApiErrorResponse.Error).getMessage()
                                    }
                                }
                            } catch (e: Exception) {
                                // the error message stays empty
                            }
                            // Posted as a sticky event, so a subscriber that registers later still
                            // receives it; the message may be empty.
                            EventBus.getDefault().postSticky(SubmissionErrorEvent(errorMessage))
                        }
                        //call failed
                    }
                }

                // Transport failures show the network-error snackbar and post no
                // SubmissionErrorEvent.
                override fun onFailure(call: Call<ProgramResponse>, t: Throwable) {
                    if (progressDialog != null) {
                        progressDialog?.dismiss()
                    }
                    //call failed
                    snackbar = SnackBarUtils.showNetworkErrorSnackbar(WeakReference(this@MultiTenantLoginActivity), true)
                }
            })
        }
        else {
            // The validation message matches the search type: an invalid email for the landing
            // stage, an invalid organisation lookup otherwise.
            var errorMessage = if (searchParam.contentEquals("email")) {
                resources.getString(R.string.invalid_email)
            } else {
                resources.getString(R.string.invalid_org_look_up)
            }
            EventBus.getDefault().postSticky(SubmissionErrorEvent(errorMessage))
        }
    }

    private fun fetchAuthenticationFlow() {
        // Each success builds new helpers from the flow and canvas, replacing any earlier ones,
        // and then shows the starting fragment.
        mRetrofitHelper.authServiceDefault.listFlows().enqueue(object :
            Callback<AuthenticationFlowResponse> {

            override fun onResponse(
                call: Call<AuthenticationFlowResponse>,
                response: Response<AuthenticationFlowResponse>
            ) {
                if (progressDialog != null) {
                    progressDialog?.dismiss()
                }
                if (response.isSuccessful && response.body() != null) {
                    loginViewController =
                        LoginViewController(FlowManager(response.body()!!.flow, response.body()!!.canvas))
                    loginFragmentManager = LoginFragmentManager()
                    showFlowFragment()
                } else {
                    //fetching the flow failed
                    showErrorState()
                    snackbar =
                        SnackBarUtils.showRetrySnackbar(WeakReference(this@MultiTenantLoginActivity)) {
                            fetchAuthenticationFlow()
                        }
                }
            }

            override fun onFailure(call: Call<AuthenticationFlowResponse>, t: Throwable) {
                if (progressDialog != null) {
                    progressDialog?.dismiss()
                }
                // A transport failure shows only the snackbar and leaves the view state as it was.
                snackbar =
                    SnackBarUtils.showNetworkErrorSnackbar(WeakReference(this@MultiTenantLoginActivity), true)
            }
        })
    }

    private fun showFragmentForStage(stage: String) {
        // Copies the fields into locals so that the null checks smart-cast them.
        val loginFragmentManager = loginFragmentManager
        val loginViewController = loginViewController
        if (loginFragmentManager != null && loginViewController != null) {
            val fragment = loginFragmentManager.getFragment(
                loginViewController
                    .getFragmentKey(stage)
            )
            if (fragment != null) {
                val data = loginViewController.getFlow(stage)
                val bundle = Bundle()
                bundle.putSerializable("flow_data", data)
                fragment.arguments = bundle
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left, R.anim.slide_out_to_right
                ).let {
                    // Unlike showFlowFragment, this replaces the current fragment and tags it with
                    // the stage; the previous fragment stays reachable through the back stack.
                    it.replace(
                            R.id.root_container, fragment,
                            stage
                        )
                        .addToBackStack(null)
                        .commit()
                }
            } else {
                // An unknown stage clears the back stack and shows the error state.
                showErrorState()
            }
        } else {
            showErrorState()
        }
    }

    override fun onBackPressed() {
        // The fragment returns true when it handled the press itself; the activity's default back
        // handling runs only when no fragment is registered or the fragment returns false.
        if (backHandlingFragment == null || (backHandlingFragment?.let { !it.onBackPressed() } == true)) {
            super.onBackPressed()
            // When the pop leaves zero entries, the activity finishes instead of showing an empty
            // container.
            if (supportFragmentManager.backStackEntryCount == 0) {
                finish()
            }
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        with(savedInstanceState) {
            // A null code is saved as null and becomes DEFAULT_CODE again in onCreate.
            putString(CODE_DEFAULT, defaultCode)
            putString(STAGE_DEFAULT, defaultStage)
        }
        super.onSaveInstanceState(savedInstanceState)
    }

    companion object {
        internal val TAG = MultiTenantLoginActivity::class.java.simpleName
        const val CODE_DEFAULT = "code_default"
        const val STAGE_DEFAULT = "stage_default"

        @JvmStatic
        fun createIntent(context: Context?, activeViewCode: String?, activeViewName: String?): Intent {
            return Intent(context, MultiTenantLoginActivity::class.java).apply {
                putExtra(CODE_DEFAULT, activeViewCode)
                putExtra(STAGE_DEFAULT, activeViewName)
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance in the
                // task when this intent is started.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }
}
