package com.weldatra.advodroid.userprofile

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.google.gson.JsonObject
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.PermissionManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.exception.ApiHttpException
import com.weldatra.advodroid.api.services.UserActionService
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.databinding.ConfirmIdentityViewModel
import com.weldatra.advodroid.security.PermissionsActivityContract
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.crop.CropFragmentActivity
import com.weldatra.advodroid.submitcontent.process.ContentPickerManager
import com.weldatra.advodroid.submitcontent.process.ContentPickerProcessor
import com.weldatra.advodroid.userprofile.datamodel.ConfirmIdentityDataModel
import com.weldatra.advodroid.userprofile.viewFactory.ProfileFields
import com.weldatra.advodroid.util.UserUtils
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.text.TextWatcherAdapter
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.workers.service.UploadProfileImageWorker
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lets the user confirm their profile name and avatar.
 */
@AndroidEntryPoint
class ConfirmIdentityActivity : Hilt_ConfirmIdentityActivity() {

    private lateinit var mViewBinder: ConfirmIdentityViewModel
    private lateinit var mDataModel: ConfirmIdentityDataModel
    lateinit var mCameraPermissionLauncher: ActivityResultLauncher<Pair<String, () -> Unit>>
    lateinit var mPermissionLauncher: ActivityResultLauncher<Array<String>>
    lateinit var mPickMediaResultLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var mIntentLauncher: ActivityResultLauncher<Intent>
    var progressDialog: ProgressDialog? = null
    private lateinit var mContentPickerManager: ContentPickerManager

    @Inject
    lateinit var mCacheManager: CacheManager

    @Inject
    lateinit var userActionService: UserActionService

    @Inject
    lateinit var mRetrofitHelper: RetrofitHelper

    @Inject
    lateinit var mServiceInfoManager: ServiceInfoManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinder = DataBindingUtil.setContentView(this, R.layout.activity_confirm_identity)

        UIUtil.setupWindow(window, false)
        mCameraPermissionLauncher = registerForActivityResult(PermissionsActivityContract()) { result ->
            UIUtil.hideKeyboardForView(mViewBinder.root)
            if (result.first) {
                // This runs the action that requestPermission paired with the permission, and only
                // when the permission was granted.
                result.second()
            } else {
                SnackBarUtils.showSnackBarWithAction(
                    mViewBinder.root,
                    R.string.permission_not_granted,
                    isIndefinite = false,
                    actionText = R.string.common_launch
                ) {
                    // The settings action opens this app's details page, where the user can grant
                    // the permission by hand.
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                    }
                    startActivity(intent)
                }
            }
        }
        mPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.isNotEmpty() && result.all { it.value == true }) {
                // The remove option is offered only when the current avatar uri exists and does
                // not contain "default_avatar".
                mContentPickerManager.showPhotoSourceDialog(
                    mDataModel.avatarUri != null && !mDataModel.avatarUri.toString().contains("default_avatar"),
                    ApplicationConstants.CropType.CROP_SQUARE
                )
                SnackBarUtils.showSnackBar(
                    WeakReference(this),
                    mViewBinder.root,
                    R.string.permission_granted,
                )
            } else {
                SnackBarUtils.showSnackBarWithAction(
                    mViewBinder.root,
                    R.string.permission_not_granted,
                    isIndefinite = false,
                    actionText = R.string.common_launch
                ) {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                    }
                    startActivity(intent)
                }
            }
        }

        mIntentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            val resultCode = activityResult.data?.extras?.getInt("com.weldatra.advodroid.activity_result_code", 8762) ?: 8762
            // Only results from the content picker or the cropper are handled here
            if (resultCode == 8763 || resultCode == 8762) {
                // Both codes are forwarded: the one from the extras picks the handler, and the
                // activity result code tells whether the user confirmed.
                mContentPickerManager.onActivityResult(resultCode, activityResult.resultCode, activityResult.data)
            }
        }

        setupListeners()
        // initDataModel runs before updateSubmitButton, which reads mDataModel.
        initDataModel()
        setupActionBar()
        updateSubmitButton()
        // Observation starts only after mDataModel exists, because a matching emission finishes
        // the screen.
        observeProfile()

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disabling this callback first lets onBackPressed() reach the default
                    // handling and finish the screen instead of re-entering this callback. It is
                    // re-enabled afterwards in case the screen stays open.
                    isEnabled = false
                    // The result is set before going back so the caller sees RESULT_CANCELED
                    // together with the 9764 result-code extra.
                    setResult(
                        RESULT_CANCELED,
                        Intent().putExtra(
                            "com.weldatra.advodroid.activity_result_code",
                            9764
                        )
                    )
                    // This runs the default back handling, because this callback is disabled at
                    // this point.
                    onBackPressed()
                    isEnabled = true
                }
            }
        )

        mPickMediaResultLauncher =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                if (uri != null) { // picker returned a photo
                    // Not every picker URI offers a persistable grant. A SecurityException is only
                    // logged so that cropping still proceeds with the temporary grant.
                    try {
                        contentResolver.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                    // The picked image always goes through the square cropper. Its result returns
                    // through mIntentLauncher and its result-code filter.
                    val cropIntent =
                        CropFragmentActivity.createIntent(
                            this@ConfirmIdentityActivity,
                            uri, ApplicationConstants.CropType.CROP_SQUARE
                        )
                    mIntentLauncher.launch(cropIntent)
                } else {
                    // A null uri means the picker closed without a choice, so the source dialog is
                    // shown again.
                    mContentPickerManager.showPhotoSourceDialog(
                        mDataModel.avatarUri != null && !mDataModel.avatarUri.toString().contains("default_avatar"),
                        ApplicationConstants.CropType.CROP_SQUARE
                    )
                }
            }
    }

    override fun onDestroy() {
        // Each launcher registered in onCreate is unregistered here, before super.onDestroy().
        mCameraPermissionLauncher.unregister()
        mPermissionLauncher.unregister()
        mIntentLauncher.unregister()
        mPickMediaResultLauncher.unregister()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                UIUtil.hideKeyboard(this)
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onPause() {
        // The dialog is dismissed whenever the screen leaves the foreground, so it never stays
        // attached to a paused window.
        dismissProgressDialog()
        super.onPause()
    }

    private fun setupActionBar() {
        setSupportActionBar(mViewBinder.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The title is shown but set to an empty string, so the toolbar displays only the up
        // arrow.
        supportActionBar?.title = ""
    }

    private fun initDataModel() {
        // With no cached profile or avatar, both avatarInfo and avatarUri are null in the data
        // model.
        val avatarInfo = mCacheManager.getProfileData()?.profile?.avatarInfo
        val avatarUri = avatarInfo?.let { Uri.parse(it.url) }

        mDataModel = ConfirmIdentityDataModel(
            avatarInfo,
            avatarUri
        )
        mViewBinder.setDataModel(mDataModel)
    }

    private fun setupListeners() {
        mViewBinder.nameInput.addTextChangedListener(textWatcher)
        mViewBinder.emailInput.addTextChangedListener(textWatcher)
        mViewBinder.avatarView.setOnClickListener {
            pickAvatarImage()
        }
        mViewBinder.submitButton.setOnClickListener {
            submitProfile()
        }
        mContentPickerManager = ContentPickerManager(
            this,
            object : ContentPickerProcessor {
                override fun requestPermission(permission: String, onSuccessAction: () -> Unit) {
                    // The success action travels with the permission, so the launcher callback can
                    // run it once the permission is granted.
                    mCameraPermissionLauncher.launch(Pair(permission, onSuccessAction))
                    UIUtil.hideKeyboardForView(mViewBinder.root)
                }

                override fun startActivityForResult(intent: Intent, requestCode: Int) {
                    // Requests 8762 and 8763 go through mIntentLauncher so their results pass the
                    // same filter. Any other request opens the system photo picker for images
                    // only.
                    if (requestCode == 8762 || requestCode == 8763) {
                        mIntentLauncher.launch(intent)
                    } else {
                        Util.prepareImagePicker()
                        mPickMediaResultLauncher.launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.ImageOnly
                            )
                        )
                    }
                }

                override fun processContent(uri: Uri?) {
                    if (uri != null) {
                        mDataModel.avatarUri = uri
                    } else {
                        SnackBarUtils.showSnackBar(
                            WeakReference(this@ConfirmIdentityActivity),
                            mViewBinder.root,
                            R.string.error_loading_image
                        )
                    }
                }

                override fun onPickerCancelled() {
                    // Color and initials are kept, so the initials avatar can still be shown. The
                    // empty url is what updateProfile later compares with the cached avatar url.
                    mDataModel.avatarInfo = AvatarInfo(
                        "",
                        mDataModel.avatarInfo?.color,
                        mDataModel.avatarInfo?.initials
                    )
                    // With a null uri, submitProfile skips the image upload.
                    mDataModel.avatarUri = null
                }
            }
        )
            .apply { createContentPicker(SubmitContentType.IMAGE) }
    }

    private fun observeProfile() {
        mCacheManager.getProfileLiveData().observe(
            this,
            { profileCacheData ->
                if (profileCacheData != null && profileCacheData.profile?.isPrivate == false) {
                    // The observer is removed before finishing so that later cache emissions
                    // cannot log success or set the result a second time.
                    mCacheManager.getProfileLiveData().removeObservers(this)
                    // The screen completes only once the cached profile reports isPrivate ==
                    // false. A null profile or a private one keeps the screen open.
                    BehaviorAnalytics.logEvent("ADV:Submit:Profile:success")
                    setResult(
                        RESULT_OK,
                        Intent().putExtra(
                            "com.weldatra.advodroid.activity_result_code",
                            9764
                        )
                    )
                    finish()
                }
            }
        )
    }

    private fun pickAvatarImage() {
        // If the permission is not granted, ask for it.
        val permissions: MutableMap<String, String> = HashMap()

        // With scoped storage nothing needs to be requested, so the map stays empty and the source
        // dialog opens directly.
        if (!Util.isScopedStorageEnabled()) {
            permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                getString(R.string.write_to_external_storage)
        }

        if (permissions.isEmpty()) {
            mContentPickerManager.showPhotoSourceDialog(
                mDataModel.avatarUri != null && !mDataModel.avatarUri.toString()
                    .contains("default_avatar"),
                ApplicationConstants.CropType.CROP_SQUARE
            )
        } else {
            // The rationale uses request code 0, and the result arrives through
            // mPermissionLauncher.
            PermissionManager.showPermissionRationale(
                permissions,
                getString(R.string.file_access),
                getString(
                    R.string.file_access_permission_description,
                    getString(R.string.app_name)
                ),
                R.drawable.permissions_file,
                0,
                object : PermissionManager.PermissionGrantedCallback {
                    override fun onGranted(reqCode: Int) {
                        mContentPickerManager.showPhotoSourceDialog(
                            mDataModel.avatarUri != null && !mDataModel.avatarUri.toString().contains("default_avatar"),
                            ApplicationConstants.CropType.CROP_SQUARE
                        )
                    }

                    override fun onDenied(reqCode: Int) {
                        SnackBarUtils.showSnackBarForActivity(
                            WeakReference(this@ConfirmIdentityActivity),
                            R.string.write_to_external_storage_denied,
                            true
                        )
                    }
                },
                mPermissionLauncher,
                this@ConfirmIdentityActivity
            )
        }
    }

    private fun dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    private fun showProgressDialog() {
        // Dismissing first keeps at most one dialog alive at a time.
        dismissProgressDialog()

        // The dialog is not cancelable, so the user cannot dismiss it while the request is
        // running.
        progressDialog = ProgressDialog(this).apply { setCancelable(false) }
        progressDialog?.setMessage(getString(R.string.awaiting_awesomeness))
        progressDialog?.show()
    }

    // Method to update the profile and avatar with the provided data
    private fun updateProfile() {
        // Show progress dialog while updating
        showProgressDialog()

        // Retrieve the current profile data from the cache manager
        val profileData = mCacheManager.getProfileData()

        // If profile data is null, return early as there's nothing to update
        if (profileData == null) {
            dismissProgressDialog()
            return
        }

        // Launch a coroutine for IO operations
        CoroutineScope(Dispatchers.IO).launch {
            // Prepare a map to hold user information fields for the API call
            val userInfoFields: MutableMap<String, String?> = HashMap()
            // Add first name and last name to the map for updating user info
            userInfoFields[ProfileFields.FIRST_NAME.key] = mDataModel.displayName
            userInfoFields[ProfileFields.LAST_NAME.key] = mDataModel.email

            // Check if the avatar URL has changed using UserUtils function
            val avatarUrl: String? = mDataModel.avatarInfo?.url
            val currentAvatarUrl: String? = profileData.profile?.avatarInfo?.url
            // avatar_url is included only when UserUtils reports a change. A null new url is sent
            // as an empty string.
            if (!UserUtils.isSameAvatarUrl(avatarUrl, currentAvatarUrl)) {
                // Add the new avatar URL to the map if it's different from the current one
                userInfoFields["avatar_url"] = mDataModel.avatarInfo?.url ?: ""
            }

            // Retrieve the program and profile IDs from the StateManager
            val programId = StateManager.getProgramId()
            val profile_id = StateManager.getProfileId()
            // With a programId of "p1" and a profile id of "u7", this gives the v3 service url
            // followed by "programs/p1/profiles/u7".
            val baseUrl = String.format(
                "%sprograms/%s/profiles/%s",
                mServiceInfoManager.getServiceUrl("v3", programId),
                programId,
                profile_id
            )

            val headerMap = HashMap<String, String>()
            // The program id is also sent as a request header, next to the path parameters.
            headerMap["program"] = programId

            // Create a JsonObject to hold user info fields for the API call
            val userInfoJson = JsonObject()
            // Iterate over the keys in the userInfoFields map
            for (key in userInfoFields.keys) {
                // Add each key-value pair to the JsonObject
                userInfoJson.addProperty(key, userInfoFields[key])
            }

            // Create a JsonObject to hold the entire request body
            val requestBody = JsonObject()
            // Add the userInfoJson JsonObject to the request body
            requestBody.add("user", userInfoJson)

            // Make the API call to update the profile using the retrofitHelper instance
            val result = mRetrofitHelper.userActionServiceV3.updateProfile(
                programId,
                profile_id,
                headerMap,
                requestBody
            )
            withContext(Dispatchers.Main) { result
                .onSuccess { response ->
                    // Dismiss the progress dialog
                    dismissProgressDialog()
                    // Update the profile in the cache with the new data received from the response
                    mCacheManager.updateProfile(response.data)
                    // Track the successful profile edit event
                    CommonTrackingUtil.track(
                        FeedTrackEvent(
                            "personal_profile",
                            "ADV:Profile:Edit:save",
                            profile_id
                        )
                    )
                }
                .onFailure { throwable ->
                    // Dismiss the progress dialog in case of an error
                    dismissProgressDialog()
                    // Handle the error and show a snack bar to inform the user
                    // Check if the throwable is an instance of ApiHttpException
                    if (throwable is ApiHttpException) {
                        // Extract the error message and status code from the ApiHttpException
                        val errorMessage = throwable.getErrorMessage()
                        val statusCode = throwable.statusCode
                        // Wrap the error message and status code in an ApiErrorResponse object
                        val apiErrorResponse = ApiErrorResponse(errorMessage, statusCode)

                        // Show a snack bar to inform the user about the API error
                        SnackBarUtils.showSnackBarForActivity(
                            WeakReference(this@ConfirmIdentityActivity),
                            R.string.api_404_error,
                            false
                        )

                        // Create a FeedTrackEvent object to represent the event to be tracked
                        val feedTrackEvent = FeedTrackEvent(
                            "personal_profile",
                            "ADV:Profile:Edit:error",
                            profile_id
                        )

                        // Track the event using the CommonTrackingUtil
                        CommonTrackingUtil.track(feedTrackEvent)
                        // Track the API error as part of the feed tracking event
                        CommonTrackingUtil.trackApiError(feedTrackEvent, apiErrorResponse)
                    }

                    // Check if the throwable has a cause that is an instance of IOException.
                    if (throwable.cause is IOException) {
                        // Show a snackbar to inform the user about the network issue.
                        SnackBarUtils.showNetworkErrorSnackBar(
                            WeakReference(this@ConfirmIdentityActivity),
                            false,
                            false
                        )
                    }

                    // Check if the throwable has a cause that is an instance of TimeoutException.
                    // A TimeoutException occurs if the API call takes too long to respond.
                    if (throwable.cause is TimeoutException) {
                        // If there's a timeout issue detected, show a snackbar with a retry option.
                        // Provide a lambda callback to retry the profile update operation if the user chooses to retry.
                        SnackBarUtils.showRetrySnackBar(
                            WeakReference(this@ConfirmIdentityActivity)
                        ) { updateProfile() }
                    }
                }
            }
        }
    }

    private fun updateSubmitButton() {
        // Determine if the button should be enabled
        val isEnabled = !mDataModel.displayName.isNullOrBlank() && !mDataModel.email.isNullOrBlank()

        // Get the appropriate color resource based on button state
        val buttonColorResId = if (isEnabled) R.color.submit_post_active else R.color.submit_post_inactive

        // Get the color from the resource
        val buttonColor = resources.getColor(buttonColorResId)

        // Update button properties
        mViewBinder.submitButton.apply {
            this.isEnabled = isEnabled
            // PorterDuff SRC replaces the background's pixels with the tint color, so the enabled
            // state is also visible as a color change.
            background.setColorFilter(buttonColor, PorterDuff.Mode.SRC)
        }
    }

    private fun submitProfile() {
        UIUtil.hideKeyboard(this)
        // The profile update and the avatar upload start independently. The upload runs as a
        // background worker and does not wait for the profile request.
        updateProfile()

        // Check if the URI of the avatar is not null
        if (mDataModel.avatarUri != null) {
            // Update the avatar if the Avatar Uri is changed
            if (mDataModel.avatarUri.toString() != mCacheManager.getProfileData()?.profile?.avatarInfo?.url) {
                val profileId = StateManager.getProfileId()
                // Initiate the process to upload an avatar for a given profile ID
                UploadProfileImageWorker.enqueue(
                    profileId,
                    mDataModel.avatarUri.toString(),
                    StateManager.getProgramId(),
                    StateManager.getSessionId(),
                    StateManager.getProfileId()
                )
            }
        }
    }

    private val textWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            // Every edit to either input re-checks whether the button is enabled.
            updateSubmitButton()
        }
    }

    companion object
}
