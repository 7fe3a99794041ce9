/*
 * Caches the signed-in user's profile as LiveData. fetchProfile asks the repository to fetch the
 * stored profile id, and once that completes, observeDbData follows the database LiveData for that
 * id and forwards each value into profileLiveData. Readers get a clone through getProfile, and the
 * getters fall back to empty lists or the unknown role when data is missing. saveProfile skips
 * values equal to the cached one; otherwise it saves and then re-observes the database by the
 * profile's userId. Rx subscriptions are gathered in disposables so clearCache can drop them.
 */
package com.weldatra.advodroid.cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.appconfiguration.configurationtypes.UserRoleConfigurationType
import com.weldatra.advodroid.datarepository.profile.ProfileRepository
import com.weldatra.advodroid.userprofile.data.ProfileData
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Singleton
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * Manages the cached user profile data.
 * */
@Singleton
class ProfileDataCacheManager @Inject constructor(private val profileRepository: ProfileRepository) : CacheListener {

    /**
     * clearCache clears only these pending fetch and save subscriptions; the database observer and
     * the cached value stay in place.
     */
    private val disposables = CompositeDisposable()
    /**
     * Filled through postValue, so a new value becomes readable only after the main thread applies
     * it.
     */
    private val profileLiveData = MutableLiveData<ProfileData?>()
    private var dbLiveData: LiveData<ProfileData>? = null

    override fun clearCache() {
        disposables.clear()
    }

    fun getContentSettings(): List<String> {
        // Any null step in the chain yields a new empty list.
        return getProfile()?.profile?.publishingConfiguration?.contentSettings ?: ArrayList()
    }

    fun getContributorChannels(): List<String> {
        return getProfile()?.profile?.publishingConfiguration?.contributorChannels ?: ArrayList()
    }

    fun getCreateContentConfig(): List<String> {
        return getProfile()?.profile?.publishingConfiguration?.createContentConfig ?: ArrayList()
    }

    fun getEditContentConfig(): List<String> {
        return getProfile()?.profile?.publishingConfiguration?.editContentConfig ?: ArrayList()
    }

    fun getProfile(): ProfileData? {
        try {
            // A missing value fails the cast and is reported as not initialized
            return profileLiveData.value?.clone() as ProfileData
        } catch (e: CloneNotSupportedException) {
            Timber.d("Clone Profile Exception")
        } catch (e: NullPointerException) {
            Timber.d("Profile not initialized yet")
        }
        return null
    }

    fun getProfileLiveData(): LiveData<ProfileData?> = profileLiveData

    fun getUserRole(): String {
        // With no profile or role cached, this returns the UNKNOWN role value.
        return getProfile()?.profile?.userRole ?: UserRoleConfigurationType.UNKNOWN.value
    }

    fun observeDbData(profileId: String) {
        if (dbLiveData != null) {
            // Removes observers from the previous profile's LiveData so only one database source
            // feeds profileLiveData.
            dbLiveData?.removeObservers(ProcessLifecycleOwner.get())
        }
        dbLiveData = profileRepository.getDbLiveData(profileId)
        dbLiveData?.observe(ProcessLifecycleOwner.get(), { profileData: ProfileData? ->
            profileLiveData.postValue(profileData)
        })
    }

    fun initProfile() {
        // Fetches only when the app state value is non-null and not blank.
        WeldaTraApplication.appStateValue?.let {
            if (it.isNotBlank()) {
                fetchProfile()
            }
        }
    }

    fun fetchProfile() {
        val profileId: String = StateManager.getProfileId()
        // With no stored profile id, there is nothing to fetch.
        if (StringUtils.isBlank(profileId)) {
            return
        }
        // The database is observed only after the fetch succeeds; errors are only logged.
        disposables.add(
            profileRepository
                .fetchProfile(profileId)
                .subscribe({ observeDbData(profileId) }, { Timber.e(it) })
        )
    }


    fun saveProfile(profileData: ProfileData?) {
        // Compared with equals against the cached value, so a null argument while nothing is
        // cached also returns here.
        if (profileData == profileLiveData.value) {
            return  // no need to save the data if same as cached profile data
        }
        disposables.add(
            profileRepository
                .saveProfile(profileData)
                .subscribe({ profileData?.let { observeDbData(it.userId) } }, { Timber.e(it) })
        )
    }
}
