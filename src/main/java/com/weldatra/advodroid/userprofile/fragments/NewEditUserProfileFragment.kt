/*
 * Edits the signed-in user's profile and saves only the fields that changed. onCreate starts the
 * profile load, builds the content picker and registers every result launcher. onViewCreated then
 * observes the view model, and the loaded data model is bound to the layout, which calls back into
 * this fragment's listener methods. Avatar changes pass through a storage or camera permission
 * request, the content picker manager, the photo picker and the square crop activity, and end in
 * mDataModel.avatarUri. A save shows a blocking progress dialog until saveResult reports back, and
 * the activity finishes on success or when nothing changed.
 */
package com.weldatra.advodroid.userprofile.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.app.ProgressDialog
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.PermissionManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.network.ErrorHandler
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.databinding.FragmentEditUserProfileBinding
import com.weldatra.advodroid.events.DatePickerEvent
import com.weldatra.advodroid.security.PermissionsActivityContract
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.crop.CropFragmentActivity
import com.weldatra.advodroid.submitcontent.process.ContentPickerManager
import com.weldatra.advodroid.submitcontent.process.ContentPickerProcessor
import com.weldatra.advodroid.ui.common.DatePickerFragment
import com.weldatra.advodroid.userprofile.EditActivityContract
import com.weldatra.advodroid.userprofile.adapters.SearchAdapter
import com.weldatra.advodroid.userprofile.data.Field
import com.weldatra.advodroid.userprofile.data.Option
import com.weldatra.advodroid.userprofile.datamodel.UserEditProfileDataModel
import com.weldatra.advodroid.util.DateUtil
import com.weldatra.advodroid.util.UserUtils
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.workers.service.UploadProfileImageWorker
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

/**
 * Hilt-injected fragment that is also its own EditProfileActionListener: onDataModelLoaded passes
 * this instance to the binding, so field edits, date and option pickers and the avatar picker are
 * started from the layout.
 */
@AndroidEntryPoint
class NewEditUserProfileFragment(
) : Hilt_NewEditUserProfileFragment(), EditProfileActionListener {

    /**
     * Supplies the hidden profile fields for loadProfile, both on the first load and on a timeout
     * retry.
     */
    @Inject
    lateinit var mCacheManager: CacheManager

    /**
     * Sorts save and load failures into codes such as NO_CONNECTION, API_ERROR and TIMEOUT.
     */
    @Inject
    lateinit var errorHandler: ErrorHandler


    /**
     * Registered as a property initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires; the returned field is only logged.
     */
    private val editFieldLauncher =
        registerForActivityResult(EditActivityContract(),
            { field -> logFieldUpdated(field) })

    /**
     * Multi-permission request handed to PermissionManager in launchAvatarPicker; its callback
     * reopens the photo source dialog or offers the settings shortcut.
     */
    lateinit var mPermissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Takes a permission plus the action to run once it is granted; the content picker uses it
     * through requestPermission.
     */
    lateinit var mCameraPermissionLauncher: ActivityResultLauncher<Pair<String, () -> Unit>>
    lateinit var mPickMediaResultLauncher: ActivityResultLauncher<PickVisualMediaRequest?>
    /**
     * Runs the crop activity and the picker intents for request codes 8762 and 8763, and forwards
     * every result to mContentPickerManager.
     */
    private lateinit var mIntentLauncher: ActivityResultLauncher<Intent>
    lateinit var mViewBinder: FragmentEditUserProfileBinding
    /**
     * Starts as an empty model in onCreate and is replaced by the loaded model in
     * onDataModelLoaded; the content picker writes the chosen avatarUri into it.
     */
    lateinit var mDataModel: UserEditProfileDataModel
    lateinit var mViewModel: EditUserProfileViewModel
    /**
     * Holds only the discard-changes dialog, so onPause can dismiss it.
     */
    private var alertDialog: AlertDialog? = null

    lateinit var mContentPickerManager: ContentPickerManager
    /**
     * Set while a save is running and cleared through dismissProgressDialog.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * All launchers are registered here, before the fragment is started. The profile load begins
     * before any view exists, and its result waits in LiveData until observeViewModel subscribes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataModel = UserEditProfileDataModel()
        // Needs requireContext, which is already available in onCreate. Its callbacks use
        // mViewBinder, so they only work once onCreateView has run.
        setupContentPicker()

        // ViewModel binding
        mViewModel = ViewModelProvider(this)[EditUserProfileViewModel::class.java]
        // Results arrive later through profileModel, or through errors on failure.
        mViewModel.loadProfile(StateManager.getProfileId(), mCacheManager.programDataCacheManager.hiddenProfileFields)

        // pair.first carries the grant result. On a grant the stored action runs; otherwise a
        // snackbar offers the app settings.
        mCameraPermissionLauncher =
            registerForActivityResult(PermissionsActivityContract())
            { pair -> if (pair.first) pair.second.invoke();else showPermissionExplanationSnackbar() }

        // Counts as granted only when the map is non-empty and holds no false value, so an empty
        // result falls into the denial branch.
        mPermissionLauncher =
            registerForActivityResult<Array<String>,  Map<String, Boolean>>(
            ActivityResultContracts.RequestMultiplePermissions())
            { permissions: Map<String, Boolean> ->
                if (permissions.isNotEmpty() && !permissions.values.contains(false)) {
                    // Reopens the photo source dialog that the permission request interrupted;
                    // hasAvatarUri tells it whether an avatar is already set.
                    mContentPickerManager.showPhotoSourceDialog(
                        hasAvatarUri(),
                        ApplicationConstants.CropType.CROP_SQUARE
                    )
                    SnackBarUtils.showSnackbar(
                        WeakReference(requireActivity()),
                        mViewBinder.snackbarAnchor,
                        R.string.permission_granted
                    )
                } else
                    SnackBarUtils.showActionSnackbar(
                        mViewBinder.snackbarAnchor,
                        R.string.permission_not_granted,
                        isError = false,
                        hasTrophy = false,
                        R.string.common_launch
                    ) {
                        // Opens this package's app details settings page so the permission can be
                        // granted by hand.
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", activity?.getPackageName(), null)
                        intent.data = uri
                        activity?.startActivity(intent)
                    }
            }

        // Photo picker for choosing a new avatar image
        mPickMediaResultLauncher =
            registerForActivityResult<PickVisualMediaRequest?, Uri?>(
                ActivityResultContracts.PickVisualMedia()
            ) { uri: Uri? ->
                if (uri != null) {
                    // Tries to keep read access to the picked image. A provider that refuses a
                    // persistable grant throws SecurityException, which is only logged so the crop
                    // still goes ahead.
                    try {
                        val read = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        context?.contentResolver?.takePersistableUriPermission(uri, read)
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                    // The picked image goes to the square crop activity, and its result comes back
                    // through mIntentLauncher.
                    val intent = CropFragmentActivity.createIntent(
                        context, uri,
                        ApplicationConstants.CropType.CROP_SQUARE
                    )
                    mIntentLauncher.launch(intent)
                } else {
                    // A null uri means nothing was picked, so the source dialog is shown again
                    // instead of leaving the user with no choice.
                    mContentPickerManager.showPhotoSourceDialog(
                        hasAvatarUri(),
                        ApplicationConstants.CropType.CROP_SQUARE
                    )
                }
            }
        // The request code is read from an extra on the result. When the data or the extra is
        // missing, 8762 is used, so every result still reaches the manager.
        mIntentLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { result: ActivityResult ->
                mContentPickerManager.onActivityResult(
                    result.data?.extras?.getInt("com.weldatra.advodroid.activity_result_code", 8762) ?: 8762,
                    result.resultCode, result.data
                )
            }
    }

    /**
     * The binding created here is used by every later UI call, so code that touches mViewBinder
     * must run after this method.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mViewBinder = FragmentEditUserProfileBinding.inflate(inflater, container, false)
        return mViewBinder.root
    }

    /**
     * Releases the launchers, the view model subscriptions and any open progress dialog before the
     * fragment goes away.
     */
    override fun onDestroy() {
        mPermissionLauncher.unregister()
        editFieldLauncher.unregister()
        mCameraPermissionLauncher.unregister()
        mIntentLauncher.unregister()
        mViewModel.disposeSubscriptions()
        dismissProgressDialog()
        super.onDestroy()
    }

    /**
     * Prevents the discard dialog from staying attached to a window that is no longer in the
     * foreground.
     */
    override fun onPause() {
        alertDialog?.dismiss()
        super.onPause()
    }

    /**
     * Observing here ties the observers to viewLifecycleOwner, and their callbacks can safely use
     * mViewBinder.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    /**
     * Opens the edit screen for a single field through EditActivityContract.
     */
    override fun onFieldEdit(field: Field) {
        editFieldLauncher.launch(field)
    }

    /**
     * Returns true when it shows the discard dialog and so consumes the back action. Yes finishes
     * the activity without saving; No only closes the dialog. Returns false when nothing is
     * unsaved, letting the caller go back normally.
     */
    override fun handleNavigationBack(): Boolean {
        return if (hasUnsavedChanges()) {
            val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            builder.setTitle(R.string.discard_edit_profile)
            builder.setMessage(R.string.discard_edit_profile_text)
            builder.setPositiveButton(R.string.yes) { dialog, which ->
                dialog.dismiss()
                requireActivity().finish()
            }
            builder.setNeutralButton(R.string.no) { dialog, which -> dialog.dismiss() }
            alertDialog = builder.show()
            true
        } else {
            false
        }
    }

    /**
     * Because isValidAvatar always returns true, the tracking branch runs only while profileData
     * is still null, that is, before the profile has loaded.
     */
    fun validateAndSave() {
        if (isFormValid() && mDataModel.profileData != null) {
            if (mViewModel.hasAvatarUrl) {
                // The avatar upload is queued as background work apart from the field save. The
                // profile id is passed as both the first and the last argument, together with
                // avatarUri as a string.
                UploadProfileImageWorker.enqueue(
                    StateManager.getProfileId(),
                    mDataModel.avatarUri.toString(),
                    StateManager.getProgramId(),
                    StateManager.getSessionId(),
                    StateManager.getProfileId()
                )
            }
            saveProfile()
        } else {
            val event = FeedTrackEvent(
                "personal_profile",
                "ADV:Profile:Edit:error",
                StateManager.getProfileId()
            )
            event.setMessage("validateAll error")
            event.setDetail("missing field or wrong format of input")
            CommonTrackingUtil.trackEvent(event)
        }
    }

    /**
     * Validity currently rests on the avatar check alone.
     */
    fun isFormValid(): Boolean {
        return isValidAvatar()
    }
    
    /**
     * A pending avatar or any changed field counts as unsaved.
     */
    private fun hasUnsavedChanges(): Boolean {
        return mViewModel.hasAvatarUrl || mViewModel.hasChanges()
    }

    /**
     * Sends only mViewModel.changedFields, and the result is handled in onSaveResult. When the
     * list is empty, nothing is sent and the activity finishes at once, even if an avatar upload
     * was just queued.
     */
    fun saveProfile() {
        UIUtil.hideKeyboard(activity)
        showProgressDialog()

        val dp = mViewModel.changedFields
        if (dp.isNotEmpty()) {
            mViewModel.saveUserProfile(
                StateManager.getSessionId(),
                StateManager.getProgramId(),
                dp
            )
        } else {
            // No changes to submit, dismiss progress dialog and finish activity
            dismissProgressDialog()
            activity?.finish()
        }
    }

    /**
     * Dismisses any earlier dialog first so a retry does not stack dialogs. The dialog is not
     * cancelable, which blocks input until the save reports back.
     */
    private fun showProgressDialog() {
        dismissProgressDialog()
        progressDialog = ProgressDialog(activity).apply {
            setCancelable(false)
            setMessage(getString(R.string.awaiting_awesomeness))
            show()
        }
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }


    /**
     * Always valid, so validation never blocks a save.
     */
    fun isValidAvatar(): Boolean {
        // No avatar specific validations available at this time!!
        return true
    }

    fun showPhotoError() {
        SnackBarUtils.showSnackbar(
            WeakReference(activity),
            mViewBinder.root,
            R.string.could_not_retrieve_photo_
        )
    }

    /**
     * A server avatar counts when its url is non-blank and isDefaultAvatar is exactly false; a
     * null isDefaultAvatar is treated like true. Otherwise the local avatarUri decides, and it
     * counts only with a non-blank path that does not contain "default_avatar". Example: url
     * "a.png" with isDefaultAvatar null and no local uri gives false.
     */
    fun hasAvatarUri(): Boolean {
        val url = mDataModel.profileData?.profile?.avatarInfo?.url
        if (url.isNullOrBlank() || mDataModel.profileData?.profile?.avatarInfo?.isDefaultAvatar != false) {
            val path = mDataModel.avatarUri?.path
            if (mDataModel.avatarUri == null ||
                path == null || path.contains("default_avatar") ||
                mDataModel.avatarUri?.path.isNullOrBlank()
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Any failure while loading the image is logged and shown as the photo error snackbar instead
     * of being thrown.
     */
    private fun updateAvatarImage(path: String?) {
        try {
            val imageView = mViewBinder.userAvatar
            UserUtils.loadAvatar(imageView, mDataModel.profileData?.profile?.avatarInfo, path)
        } catch (e: Exception) {
            e.printStackTrace()
            showPhotoError()
        }
    }

    /** dialog and picker functions**/

    companion object {
        fun create(): NewEditUserProfileFragment {
            return NewEditUserProfileFragment()
        }

        /**
         * The name and "updated" are joined without a space.
         */
        fun logFieldUpdated(field: Field?) {
            field?.let { Timber.d(field.name + "updated") }
        }

    }

    /**
     * A cleared event stores an empty string. Otherwise the chosen day is set at 00:00:00 and
     * formatted as yyyy-MM-dd. event.month goes straight into Calendar.set, so it must be
     * zero-based, with 0 meaning January.
     */
    override fun onDateSelected(event: DatePickerEvent?, field: Field?) {
        event?.let {
            var value: String = ""
            if (!it.isCleared) {
                val cal = Calendar.getInstance()
                cal.set(event.year, event.month, event.day, 0, 0)
                cal[Calendar.SECOND] = 0
                value = DateUtil.formatDate(cal.time, "yyyy-MM-dd")
            }
            if (field != null) {
                field.value = value
                // The display text is recomputed from the new value, and notifyChange makes the
                // bound views refresh.
                field.displayText = UserUtils.fieldDisplayValue.invoke(field)
                field.notifyChange()
            }
        }
    }

    /**
     * Stores "true" or "false" as a string; no change notification is sent here.
     */
    override fun onCheckedChanged(v: View, checked: Boolean, field: Field) {
        Timber.d("checked")
        field.value = checked.toString()
    }

    /**
     * Passes the current value with the same yyyy-MM-dd pattern that onDateSelected writes, so a
     * stored date reads back into the picker.
     */
    override fun showDatePicker(
        field: Field?,
        code: Int,
        dateEventListener: DatePickerFragment.DateEventListener
    ) {
        val datePickerFragment = DatePickerFragment.newInstance(
            code,
            field?.value,
            "yyyy-MM-dd",
            true, dateEventListener
        )
        datePickerFragment.show(requireActivity().supportFragmentManager, "datePicker")
    }
    /**
     * The cast keeps the field's own options list, so the empty option is inserted into that same
     * list for the life of the dialog. Example: an optional field with three options shows four
     * rows, with the placeholder label first.
     */
    override fun launchOptionPickerDialog(field: Field) {
        Timber.d(field.name + "clicked")
        val dialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(requireContext())
        dialogBuilder.setTitle(field.label)
        // Only closes the dialog; the field keeps its value.
        dialogBuilder.setNegativeButton(R.string.dismiss) { dialog, which ->
        }
        val viewOption: View =
            layoutInflater.inflate(R.layout.alert_search_in_list, null)
        val optionsList: ArrayList<Option> =
            field.options as ArrayList<Option>

        // Empty choice so that an optional field can be cleared
        val emptyOption = Option()
        emptyOption.setLabel(field.placeholder)
        if (!field.required) {
            optionsList.add(0, emptyOption)
        }

        val adapter = SearchAdapter(optionsList)
        val rvOptionsList =
            viewOption.findViewById<View>(R.id.alert_list_search) as RecyclerView
        rvOptionsList.adapter = adapter
        rvOptionsList.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
        val dialogOptionSearch =
            viewOption.findViewById<SearchView>(R.id.alert_search_et)
        // Filters the adapter's rows as the search text changes.
        dialogOptionSearch.setOnQueryTextListener(
            OptionSearchQueryListener(adapter)
        )
        dialogBuilder.setView(viewOption)
        val alertDialog = dialogBuilder.create()
        // Keeps the keyboard hidden when the dialog opens even though it contains a search box.
        alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        alertDialog.show()
        // The selection listener receives the field and this dialog. It is attached after show but
        // before any row can be tapped.
        adapter.onOptionSelected =
            OptionSelectedListener(
                field, alertDialog
            )
        // Removing the temporary option on dismiss returns the field's list to its original
        // contents, so placeholders do not pile up when the dialog is reopened.
        if (!field.required) {
            alertDialog.setOnDismissListener { dialog ->
                optionsList.remove(
                    emptyOption
                )
            }
        }
    }

    /**
     * Does nothing until a profile has loaded. Under scoped storage no permission is needed and
     * the source dialog opens at once; otherwise storage write permission is requested with an
     * explanation, and the callbacks either open the dialog or report the denial.
     */
    override fun launchAvatarPicker() {
        if (mDataModel?.profileData != null) {
            val permissionsNeeded = HashMap<String, String>()
            if (!Util.isScopedStorage()) {
                permissionsNeeded[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                    getString(R.string.write_to_external_storage)
            }
            if (permissionsNeeded.isEmpty()) {
                mContentPickerManager.showPhotoSourceDialog(
                    hasAvatarUri(),
                    ApplicationConstants.CropType.CROP_SQUARE
                )
            } else {
                PermissionManager.requestPermissions(
                    permissionsNeeded,
                    getString(R.string.file_access),
                    getString(
                        R.string.file_access_permission_description,
                        getString(R.string.app_name)
                    ),
                    R.drawable.permissions_file,
                    0,
                    object : PermissionManager.PermissionGrantedCallback {
                        override fun onPermissionGranted(type: Int) {
                            mContentPickerManager.showPhotoSourceDialog(
                                hasAvatarUri(),
                                ApplicationConstants.CropType.CROP_SQUARE
                            )
                        }

                        override fun onPermissionDenied(type: Int) {
                            SnackBarUtils.showSnackbar(
                                WeakReference(requireActivity()),
                                mViewBinder.snackbarAnchor,
                                R.string.write_to_external_storage_denied
                            )
                        }
                    },
                    mPermissionLauncher,
                    requireActivity()
                )
            }
        }
    }

    /**
     * Builds the bridge through which ContentPickerManager hands back images, asks for permissions
     * and starts activities, then prepares the manager for image content.
     */
    fun setupContentPicker() {
        val context: Context = requireContext()
        val contentPickerProcessor: ContentPickerProcessor =
            object : ContentPickerProcessor {
                // Stores the image as the pending avatar and refreshes the view through post, so
                // the image loads on the view's message queue. A null uri shows an error snackbar
                // instead.
                override fun processContent(uri: Uri?) {
                    if (uri != null) {
                        mDataModel.avatarUri = uri
                        if (mViewBinder != null) {
                            mViewBinder.root.post {
                                updateAvatarImage(uri.path)
                            }
                        }
                    } else SnackBarUtils.showSnackbar(
                        WeakReference(activity),
                        mViewBinder.root,
                        R.string.error_loading_image
                    )
                }

                // The action is run by the camera permission callback only after a grant.
                override fun requestPermission(permission: String, onSuccessAction: () -> Unit) {
                    mCameraPermissionLauncher.launch(Pair(permission, onSuccessAction))
                }

                // Clears both the server url and the local uri, so hasAvatarUri then returns false
                // and the view falls back to whatever loadAvatar shows for a null path.
                override fun onPickerCancelled() {
                    mDataModel.profileData?.profile?.avatarInfo?.url = ""
                    mDataModel.avatarUri = null
                    updateAvatarImage(null)
                }

                // Codes 8762 and 8763 launch the given intent. Any other code ignores the intent
                // and opens the system photo picker for images only.
                override fun startActivityForResult(intent: Intent, requestCode: Int) {
                    when (requestCode) {
                        8762, 8763 ->
                            mIntentLauncher.launch(intent)

                        else -> mPickMediaResultLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }
                }
            }
        mContentPickerManager =
            ContentPickerManager(context, contentPickerProcessor)
        mContentPickerManager.createContentPicker(
            SubmitContentType.IMAGE
        )
    }

    /**
     * All three streams are bound to the view lifecycle, so callbacks stop once the view is
     * destroyed.
     */
    fun observeViewModel() {
        mViewModel.profileModel.observe(viewLifecycleOwner) { dataModel ->
            this.onDataModelLoaded(dataModel)
        }

        mViewModel.saveResult.observe(viewLifecycleOwner) { errorResponse ->
            this.onSaveResult(errorResponse)
        }

        mViewModel.errors.observe(viewLifecycleOwner) { throwable ->
            this.onLoadError(throwable)
        }
    }

    /**
     * Replaces the empty placeholder model, tracks a tap event for the loaded user, and binds the
     * model and listener. The progress container changes state only when profile data is actually
     * present.
     */
    private fun onDataModelLoaded(dataModel: UserEditProfileDataModel) {
        mDataModel = dataModel
        val dto = mDataModel.profileData
        CommonTrackingUtil.trackEvent(
            FeedTrackEvent(
                "personal_profile",
                "ADV:Profile:Edit:tap",
                dto?.userId
            )
        )

        mViewBinder.setDataModel(mDataModel)
        mViewBinder.setActionListener(this)
        if (dataModel.profileData != null) {
            mViewBinder.progressContainer.viewState = 0
        }
    }

    /**
     * A null response means the save succeeded: a message is shown and the activity finishes. Any
     * other response is sorted by errorHandler.
     */
    private fun onSaveResult(response: ApiErrorResponse?) {
        dismissProgressDialog()
        response?.let {
            errorHandler.handleErrorResponse(it) { errorResponse ->
                when (errorResponse.code) {
                    ErrorHandler.NO_CONNECTION -> SnackBarUtils.showNoNetworkSnackbar(
                        WeakReference(activity),
                        false, false
                    )

                    ErrorHandler.API_ERROR -> {
                        // Shows the first error title when the response has errors, and the
                        // generic message otherwise.
                        if (errorResponse.hasErrors()) {
                            SnackBarUtils.showErrorSnackbar(
                                WeakReference(activity),
                                errorResponse.errors[0].title, false
                            )
                        } else {
                            SnackBarUtils.showErrorMessage(R.string.api_404_error)
                        }
                        // Records the error event and the API error, then one extra event that
                        // depends on whether the profile is private.
                        val event = FeedTrackEvent(
                            "personal_profile",
                            "ADV:Profile:Edit:error",
                            StateManager.getProfileId()
                        )
                        CommonTrackingUtil.trackEvent(event)
                        CommonTrackingUtil.trackApiError(event, it)
                        if (mDataModel.profileData?.profile?.isPrivate == true) {
                            CommonTrackingUtil.trackPrivateProfileError(
                                event.screenName,
                                event.userId
                            )
                        } else {
                            CommonTrackingUtil.trackErrorEvent(event.screenName, event.userId)
                        }
                    }

                    // Retry runs saveProfile again, which reshows the progress dialog and resends
                    // the current changed fields.
                    ErrorHandler.TIMEOUT -> {
                        SnackBarUtils.showRetrySnackbar(WeakReference(activity)) {
                            saveProfile()
                        }
                    }

                    else -> SnackBarUtils.showErrorMessage(R.string.api_404_error)
                }
            }
        } ?: run {
            SnackBarUtils.showMessage(R.string.profile_saved)
            activity?.finish()
        }
    }

    /**
     * Only a timeout offers a retry, which repeats the original load with the same hidden fields.
     * Other failures show a generic message.
     */
    private fun onLoadError(throwable: Throwable) {
        errorHandler.handleError(throwable) { errorResponse ->
            when (errorResponse.code) {
                ErrorHandler.TIMEOUT -> {
                    SnackBarUtils.showRetrySnackbar(WeakReference(activity)) {
                        mViewModel.loadProfile(StateManager.getProfileId(), mCacheManager.programDataCacheManager.hiddenProfileFields)
                    }
                }

                else -> SnackBarUtils.showErrorMessage(R.string.api_404_error)
            }
        }
    }

    /**
     * Used when the camera permission request is denied; the action opens this app's settings
     * page.
     */
    private fun showPermissionExplanationSnackbar() {
        SnackBarUtils.showActionSnackbar(
            mViewBinder.snackbarAnchor,
            R.string.permission_not_granted,
            isError = false,
            hasTrophy = false,
            R.string.common_launch
        ) {
            val intent = Intent()
            intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", activity?.packageName, null)
            intent.data = uri
            activity?.startActivity(intent)
        }
    }
}
