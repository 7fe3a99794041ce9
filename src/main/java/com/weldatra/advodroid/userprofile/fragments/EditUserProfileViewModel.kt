/*
 * Loads one profile, keeps the fetched ProfileData as an untouched baseline beside an editable
 * deep copy, compares the two to report changes, and sends the changed fields to the profile's
 * action endpoint. loadProfile must run first, because it sets profileId, profileData and
 * userEditProfileDataModel. changedFields, hasChanges and saveUserProfile all read those values.
 * Results reach the UI only through LiveData: profileModel for loaded data, errors for fetch
 * failures, and saveResult for save outcomes.
 */
package com.weldatra.advodroid.userprofile.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.UserActionApiService
import com.weldatra.advodroid.api.retrofit.exception.ApiHttpException
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.profile.ProfileRepository
import com.weldatra.advodroid.userprofile.data.Field
import com.weldatra.advodroid.userprofile.data.Group
import com.weldatra.advodroid.userprofile.data.Profile
import com.weldatra.advodroid.userprofile.data.ProfileData
import com.weldatra.advodroid.userprofile.datamodel.UserEditProfileDataModel
import com.weldatra.advodroid.util.UserUtils
import com.weldatra.advodroid.util.network.JsonUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
class EditUserProfileViewModel @Inject constructor(
    private val cacheManager: CacheManager,
    private val serviceInfoManager: ServiceInfoManager,
    private val profileRepository: ProfileRepository,
    private val retrofitHelper: RetrofitHelper,
) : ViewModel() {

    /**
     * Holds either the full edit model from the fetch or a model carrying only cached avatarInfo.
     * saveUserProfile takes its action from whichever value is current.
     */
    private val profileDataLiveData: MutableLiveData<UserEditProfileDataModel> = MutableLiveData()
    /**
     * The baseline as fetched. Every comparison treats it as the original state.
     */
    private lateinit var profileData: ProfileData
    private val saveResultLiveData = MutableLiveData<ApiErrorResponse?>()
    /**
     * The edited side of every comparison. Its ProfileData is a separate copy, so it can differ
     * from profileData.
     */
    private lateinit var userEditProfileDataModel: UserEditProfileDataModel
    private val errorLiveData = MutableLiveData<Throwable>()
    /**
     * Holds the fetch subscription. Once disposed, RxJava's CompositeDisposable also disposes
     * anything added to it later.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private lateinit var profileId: String
    val errors: LiveData<Throwable>
        get() = errorLiveData
    /**
     * A null value signals a successful save, and a non-null value carries the error.
     */
    val saveResult: MutableLiveData<ApiErrorResponse?>
        get() = saveResultLiveData
    val profileModel: LiveData<UserEditProfileDataModel>
        get() = profileDataLiveData

    /**
     * The isInitialized check makes this return false before the first successful fetch instead of
     * throwing.
     */
    val hasAvatarUrl: Boolean
        get() = ::userEditProfileDataModel.isInitialized && userEditProfileDataModel.avatarUri != null

    fun disposeSubscriptions() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    fun loadProfile(
        profileId: String,
        hiddenFields: Set<String>,
    ) {
        this.profileId = profileId

        // A successful emission with null data is ignored, so no model is published.
        val disposable = profileRepository.fetchProfile(profileId)
            .subscribe(
                { profileData: ProfileData? ->
                    if (profileData != null) {
                        this.profileData = profileData
                        // Round-tripping through JSON builds new objects. Edits to the bound copy
                        // therefore leave the baseline in profileData unchanged.
                        val profData = JsonUtil.fromJson(JsonUtil.toJson(profileData), ProfileData::class.java)
                        val editProfileDataModel = UserEditProfileDataModel()
                        editProfileDataModel.bindProfile(profData)
                        editProfileDataModel.hiddenFields = hiddenFields
                        userEditProfileDataModel = editProfileDataModel
                        profileDataLiveData.value = editProfileDataModel
                    }
                },
                { throwable: Throwable? ->
                    Timber.e(throwable)
                    errorLiveData.postValue(throwable)
                },
            )
        disposables.add(disposable)
        // A model carrying only the cached avatarInfo is also published, so the avatar can be
        // shown from cached data.
        val info = cacheManager.getProfileData()?.profile?.avatarInfo
        info?.let { info ->
            val model = UserEditProfileDataModel()
            model.avatarInfo = info
            profileDataLiveData.value = model
        }
    }

    /**
     * Maps each changed field name to its edited value, group fields first and then avatar_url, in
     * insertion order. Before a load it returns an empty map.
     */
    val changedFields: MutableMap<String, String?>
        get() {
            val result: MutableMap<String, String?> = LinkedHashMap()
            if (::profileData.isInitialized && ::userEditProfileDataModel.isInitialized) {
                if (profileData!!.groups != null && userEditProfileDataModel.profileData?.groups != null) {
                    val originalGroups = profileData!!.groups
                    val editedGroups = userEditProfileDataModel.profileData?.groups

                    // zip pairs groups by position and stops at the shorter list. With 3 original
                    // groups and 2 edited ones, only the first two pairs are compared.
                    originalGroups!!.zip(editedGroups!!).forEach { pair ->
                        val originalGroup = pair.first
                        val editedGroup = pair.second
                        result.putAll(
                            UserUtils.changedFieldsByName(
                                originalGroup.fields?.toList(), editedGroup.fields?.toList()
                            ) { field1, field2 ->
                                isSameField(field1, field2)
                            }
                        )
                    }
                }

                val originalAvatarUrl = profileData!!.profile?.avatarInfo?.url
                val editedAvatarUrl = userEditProfileDataModel.profileData?.profile?.avatarInfo?.url
                if (!UserUtils.isSameValue(originalAvatarUrl, editedAvatarUrl)) {
                    // A removed avatar is sent as an empty string, not null.
                    result["avatar_url"] = userEditProfileDataModel.profileData?.profile?.avatarInfo?.url ?: ""
                }
            }
            return result
        }

    /**
     * Profile-level attributes are checked before groups. Before a load this reports no changes.
     */
    fun hasChanges(): Boolean {
        if (!::profileData.isInitialized) return false
        if (!isProfileUnchanged(profileData.profile, userEditProfileDataModel.profileData?.profile)) {
            return true
        }
        return !UserUtils.listsMatch(
            profileData.groups,
            userEditProfileDataModel.profileData?.groups
        ) { group1, group2 ->
            isSameGroup(
                group1,
                group2
            )
        }
    }

    /**
     * Two profiles count as unchanged only when isPublic, name, bio, avatar URL and every profile
     * field value all match.
     */
    fun isProfileUnchanged(
        originalProfile: Profile?,
        editedProfile: Profile?,
    ) = originalProfile?.isPublic == editedProfile?.isPublic && UserUtils.isSameValue(originalProfile?.name, editedProfile?.name) &&
        UserUtils.isSameValue(originalProfile?.bio, editedProfile?.bio) && UserUtils.isSameValue(
        originalProfile?.avatarInfo?.url,
        editedProfile?.avatarInfo?.url
    ) && UserUtils.listsMatch(
        originalProfile?.fields,
        editedProfile?.fields
    ) { field1, field2 -> isSameField(field1, field2) }

    private companion object {
        /**
         * Groups match when their field lists match pairwise under isSameField. Group properties
         * other than fields are not compared.
         */
        private fun isSameGroup(
            group1: Group,
            group2: Group,
        ) = UserUtils.listsMatch(group1.fields?.toList(), group2.fields?.toList()) { field1, field2 ->
            isSameField(field1, field2)
        }

        /**
         * Only values are compared, so a renamed field with the same value counts as unchanged.
         */
        private fun isSameField(
            field1: Field,
            field2: Field,
        ) = UserUtils.isSameValue(field1.value, field2.value)
    }

    /**
     * Returns without any result when no model has been published or the model has no action. In
     * that case saveResult is not updated.
     */
    fun saveUserProfile(sessionId: String, programId: String, changedMap: Map<String, String?>) {
        val editProfileDataModel = profileDataLiveData.value ?: return
        val action = editProfileDataModel.profileData?.action ?: return

        // Runs in viewModelScope, so clearing the view model cancels a pending save.
        viewModelScope.launch {
            // Determine full actionUrl
            val actionUrl = action.endpoint
                ?.takeIf { it.isNotBlank() }
                ?: ("${serviceInfoManager.buildUrl("v3")}programs/$programId/profiles/$profileId")
            // The URL is split at its last slash. A default URL ending in programs/7/profiles/42
            // gives path 42, which is sent as userId, with the rest ending in profiles/ as
            // baseUrl. Without a slash, lastIndexOf is -1, so baseUrl becomes empty and path is
            // the whole URL.
            val path = actionUrl.substring(actionUrl.lastIndexOf("/") + 1)
            val baseUrl = actionUrl.substring(0, actionUrl.lastIndexOf("/") + 1)

            val service = retrofitHelper.retrofitFor(baseUrl).create(UserActionApiService::class.java)
            // Create request parameters
            val params = HashMap<String, String>()
            // programId goes into the query string even when the endpoint already contains it.
            params["program"] = programId

            // Create request body with user fields
            val userObject = JsonObject().apply {
                // Each changed field becomes a property of the user object. Gson stores a null
                // value as JSON null, giving a body such as {"user":{"bio":"x","avatar_url":""}}.
                changedMap.keys.forEach { fieldName ->
                    addProperty(fieldName, changedMap[fieldName])
                }
            }
            val requestBody = JsonObject().apply {
                add("user", userObject)
            }

            // Make suspend API call, the service reports failures through its result
            val apiResult = if (action.method.equals("POST", ignoreCase = true)) {
                service.postProfileByUserId(
                    userId = path,
                    queryParams = params,
                    payload = requestBody,
                )
            } else {
                service.updateProfileByUserId(
                    userId = path,
                    queryParams = params,
                    payload = requestBody,
                )
            }

            // On success the cache is refreshed with the returned data before tracking and the
            // result are published.
            apiResult.onSuccess { response ->
                // Update cache and tracking on success
                cacheManager.updateProfile(response.data)
                CommonTrackingUtil.trackEvent(
                    FeedTrackEvent(
                        "personal_profile",
                        "ADV:Profile:Edit:save",
                        profileId
                    )
                )

                // Track public/private profile state
                if (userEditProfileDataModel.profileData?.profile?.isPublic == true) {
                    CommonTrackingUtil.trackPublicProfileSaved()
                } else {
                    CommonTrackingUtil.trackPrivateProfileSaved()
                }

                // Observers treat null as success.
                saveResultLiveData.value = null
            }.onFailure { throwable ->
                // Handle error
                val errRsp = ApiErrorResponse(
                    throwable.message,
                    if (throwable is ApiHttpException) throwable.statusCode else 0
                )
                saveResultLiveData.value = errRsp
            }
        }
    }
}
