/*
 * Collects an email or organization code for the multitenant login flow, then turns button taps
 * into navigation or submission events posted on EventBus. The flow arrives in the arguments, and
 * a data model built from it is bound to the layout together with this fragment. Keyboard
 * visibility is tracked both from posted KeyboardVisibilityEvents and from a global layout
 * listener. Both paths share the keyboardOpen flag and hide or show the same two view groups.
 * EventBus registration and the layout listener are added in onResume and removed in onPause, so
 * events and layout checks run only while the fragment is resumed. A camera permission launcher
 * opens the QR scanner.
 */
package com.weldatra.advodroid.login.multitenant.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.api.model.AuthenticationFlowResponse
import com.weldatra.advodroid.databinding.MultitenantRegistrationBinding
import com.weldatra.advodroid.events.FlowNavigationEvent
import com.weldatra.advodroid.events.KeyboardVisibilityEvent
import com.weldatra.advodroid.events.SubmissionErrorEvent
import com.weldatra.advodroid.events.SubmissionEvent
import com.weldatra.advodroid.login.authentication.LoginActivity
import com.weldatra.advodroid.login.authentication.datamodelInitializers.LoginRegistrationModelInitializer
import com.weldatra.advodroid.login.authentication.datavalidators.EmailValidator
import com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel
import com.weldatra.advodroid.qrcodescaner.QrCodeScannerActivity
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registration fragment for the multitenant login flow.
 * Handles both org lookup and multitenant landing input.
 */
@AndroidEntryPoint
class MultitenantLoginRegistrationFragment : Hilt_MultitenantLoginRegistrationFragment(),
    LoginActivity.LoginActivityDataInterface {

    /**
     * Every tap handled in handleButtonClick and openScanner first passes through
     * shouldFire(EventQueue.eventTap); when that returns false, the tap is dropped without any
     * effect.
     */
    @Inject
    lateinit var mEventQueue: EventQueue

    /**
     * Read from the "flow_data" argument; its stage is later sent as the sub-path of each
     * submission.
     */
    @JvmField
    var flow: AuthenticationFlowResponse.Flow? = null

    override fun getFlow(): AuthenticationFlowResponse.Flow? = flow

    /**
     * Stays null until onCreateView inflates the layout, so every use of it is null-safe.
     */
    var binding: MultitenantRegistrationBinding? = null
    /**
     * Set only when arguments exist; without it, submissions do nothing past clearing the error
     * message.
     */
    var dataModel: MultitenantLoginRegistrationDataModel? = null

    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Shared by the event handler and the layout listener so that each open or close transition
     * changes the views once, however many signals report it.
     */
    var keyboardOpen: Boolean = false

    var permissionLauncher: ActivityResultLauncher<String>? = null

    override fun canGoBack(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.login_multitenant_input_collector_view, viewGroup, false)
        if (arguments != null) {
            // A missing key gives a null flow; setDefaultStage is then still called, but its safe
            // call changes nothing.
            flow = arguments?.get("flow_data") as AuthenticationFlowResponse.Flow?
            if (flow?.stage == null) {
                setDefaultStage()
            }

            // The model is built only when arguments exist, so without them the layout has no
            // model bound.
            dataModel = initializeDataModel()
            binding?.setModel(dataModel)
            binding?.setFragment(this)
        }
        // Runs whether or not arguments were present.
        configureViews()
        // Each permission result is forwarded to handlePermissionResult.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted -> handlePermissionResult(isGranted) }
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        binding?.let { binding ->
            UIUtil.showKeyboard(activity, binding.email)
            // A fresh listener is created after every pause, because onPause removes the old one
            // and clears the field.
            if (layoutListener == null) {
                layoutListener = createLayoutListener()
            }
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        binding?.let { binding ->
            UIUtil.hideKeyboard(binding.email)
            // Removing before nulling matters: a listener left attached would keep toggling views
            // after the fragment stops resuming.
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            layoutListener = null
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // Releases the launcher registered in onCreateView.
        permissionLauncher?.unregister()
        super.onDestroyView()
    }

    fun setDefaultStage() {
        // With the stage set to "login", a submission posts "login" as its sub-path.
        flow?.stage = "login"
    }

    /**
     * Builds the data model from the flow response.
     */
    fun initializeDataModel(): MultitenantLoginRegistrationDataModel {
        val model = LoginRegistrationModelInitializer.createMultitenantModel(flow)

        return model
    }

    fun configureViews() {
        val infoDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_info)
        UIUtil.tintDrawable(infoDrawable, ContextCompat.getColor(requireContext(), R.color.black))
        binding?.infoText?.setCompoundDrawablesWithIntrinsicBounds(infoDrawable, null, null, null)

        // onEditorAction acts only on IME_ACTION_DONE, so with this option the keyboard action
        // does not reach handleButtonClick.
        binding?.email?.imeOptions = EditorInfo.IME_ACTION_NEXT

    }

    /**
     * A sticky error posted while the fragment was paused is delivered when it registers in
     * onResume. Removing it afterwards keeps the same message from appearing again on the next
     * resume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(submissionErrorEventEvent: SubmissionErrorEvent) {
        dataModel?.errorMessage = submissionErrorEventEvent.errorMessage
        EventBus.getDefault().removeStickyEvent(submissionErrorEventEvent)
    }

    /**
     * Follows the same transitions as the layout listener; a repeated event for the current state
     * returns early and leaves the views untouched.
     */
    @Subscribe
    fun onEvent(visibilityEvent: KeyboardVisibilityEvent) {
        val binding = binding ?: return
        if (visibilityEvent.isVisible) {
            if (keyboardOpen) {
                return
            }
            keyboardOpen = true
            dataModel?.isKeyboardVisible = true
            binding.keyboardHiddenContent.visibility = View.GONE
            binding.keyboardHiddenActions.visibility = View.GONE
        } else {
            if (!keyboardOpen) {
                return
            }
            keyboardOpen = false
            dataModel?.isKeyboardVisible = false
            binding.keyboardHiddenContent.visibility = View.VISIBLE
            binding.keyboardHiddenActions.visibility = View.VISIBLE
        }
    }

    /**
     * Clears any earlier error, then routes by button type. Navigation posts the destination code
     * with the current input. Submission needs a network connection and a non-blank input. In
     * "multitenant_landing" mode the input must also pass EmailValidator; in other modes any
     * non-blank text is accepted. Any other type only clears the error.
     */
    fun handleButtonClick(button: ApiButtonModel) {
        dataModel?.errorMessage = null
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            if (button.type == "navigation") {
                EventBus.getDefault().post(
                    FlowNavigationEvent(
                        button.destinationCode,
                        dataModel?.getEmailOrEmpty()
                    )
                )
            } else if (button.type == "submission") {
                if (Util.isNetworkAvailable(activity, false, false)) {
                    dataModel?.let { model ->
                        if (model.getEmailOrEmpty().isBlank()) {
                            model.errorMessage =
                                if ("multitenant_landing".equals(model.lookupMode, ignoreCase = true))
                                    resources.getString(R.string.invalid_email)
                                else
                                    resources.getString(R.string.invalid_org_look_up)
                            return
                        } else if (EmailValidator.isValid(dataModel?.getEmailOrEmpty())
                            || !"multitenant_landing".equals(model.lookupMode, ignoreCase = true)
                        ) {
                            // For example, " acme " in "org_lookup" mode skips email validation
                            // and is posted as "acme" with the flow's stage as sub-path. In
                            // landing mode, "bob@" fails validation and shows
                            // invalid_email_format.
                            val subPath = flow?.stage
                            val endpoint = button.endpoint
                            EventBus.getDefault().post(
                                SubmissionEvent(
                                    model.getEmailOrEmpty().trim { it <= ' ' },
                                    "",
                                    subPath,
                                    endpoint,
                                    button.method
                                )
                            )
                            // The keyboard is hidden only after a successful post; validation
                            // errors leave it open for correction.
                            binding?.email?.let { UIUtil.hideKeyboard(it) }
                            return
                        } else {
                            model.errorMessage = resources.getString(R.string.invalid_email_format)
                        }
                    }
                } else {
                    // No event is posted while offline; only the network error snackbar is shown.
                    SnackBarUtils.showNetworkError(WeakReference(activity), false, true)
                }
            }
        }
    }

    /**
     * Handles the IME done action by forwarding it to the primary button.
     * Only submission-type actions are handled here.
     */
    fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Reads the model through the binding, which is the same object as dataModel when
        // onCreateView bound it.
        val model = binding?.model
        val primary = model?.primaryButton
        if (primary != null &&
            EditorInfo.IME_ACTION_DONE == actionId &&
            primary.type == "submission"
        ) {
            handleButtonClick(primary)
        }
        // Returning false leaves the action unconsumed, so the editor still applies its default
        // handling.
        return false
    }

    fun openScanner() {
        // Starts the scanner at once if the camera permission is held. Otherwise it requests the
        // permission, and handlePermissionResult decides what happens next.
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                activity?.startActivity(Intent(context, QrCodeScannerActivity::class.java))
            } else {
                permissionLauncher?.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Processes the camera permission result — launches the QR scanner on grant
     * or shows a "permission not granted" snackbar on denial.
     */
    private fun handlePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            // Opens the same scanner activity that openScanner starts directly when the permission
            // is already held.
            activity?.startActivity(
                Intent(
                    context,
                    QrCodeScannerActivity::class.java
                )
            )
        } else {
            SnackBarUtils.showMessage(
                WeakReference(activity),
                R.string.permission_not_granted, true
            )
        }
    }

    /**
     * Creates a layout listener that detects keyboard visibility from the height
     * difference between the window's root view and the fragment's root view.
     */
    private fun createLayoutListener(): ViewTreeObserver.OnGlobalLayoutListener {
        return ViewTreeObserver.OnGlobalLayoutListener {
            binding?.let { binding ->
                val screenHeight = binding.root.rootView.height
                val currentHeight = binding.root.height
                // For example, a window root of 2000 px and a fragment root of 1200 px give 800
                // px. At a density of 3, the 100 dp threshold is 300 px, so this counts as open. A
                // gap of 100 dp or less counts as closed.
                val keyboardHeight = screenHeight - currentHeight

                if (keyboardHeight > UIUtil.dpToPx(100f, requireContext())) {
                    if (keyboardOpen) {
                        // Leaves only this callback, so layout passes that do not change the state
                        // cost nothing.
                        return@let
                    }
                    keyboardOpen = true
                    dataModel?.isKeyboardVisible = true
                    binding.keyboardHiddenContent.visibility = View.GONE
                    binding.keyboardHiddenActions.visibility = View.GONE
                } else {
                    if (!keyboardOpen) {
                        return@let
                    }
                    keyboardOpen = false
                    dataModel?.isKeyboardVisible = false
                    binding.keyboardHiddenContent.visibility = View.VISIBLE
                    binding.keyboardHiddenActions.visibility = View.VISIBLE
                }
            }
        }
    }
}
