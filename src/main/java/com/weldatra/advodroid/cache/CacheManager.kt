/*
 * Single entry point over the app's cache managers: most methods forward to the profile, channel,
 * program, user-data and assistant managers, returning false, an empty string, an empty list or
 * UNKNOWN when the optional profile or channel manager is absent. Construction stores the instance
 * in the companion so static callers such as clearCookiesAndReset can reach it, and adds four
 * managers to the listener list that notifyListeners clears. resetAll clears those listeners and
 * then refetches profile and channels, while clearAllCaches instead resets the program, channel,
 * profile, user, assistant and feature flag managers directly.
 */
package com.weldatra.advodroid.cache

import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldatra.advodroid.api.model.channels.ContentChannel
import com.weldatra.advodroid.appconfiguration.configurationtypes.UserRoleConfigurationType
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.userprofile.data.ProfileData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CacheManager @Inject constructor(
    private val profileDataCacheManager: ProfileDataCacheManager?,
    private val channelCacheManager: ChannelCacheManager?,
    val eventCache : EventCache,
    val assistantDataCacheManager: AssistantDataCacheManager,
    val programDataCacheManager: ProgramDataCacheManager,
    val featureFlagCacheManager: FeatureFlagCacheManager
) : Cache, LifecycleObserver {
    /**
     * Entries may be null because two managers are optional, and notifyListeners skips them; it
     * must stay above init, since Kotlin runs property initializers and init blocks in source
     * order and init fills it.
     */
    private val listeners = ArrayList<CacheListener?>()

    init {
        // Each construction overwrites the companion reference; reading instance before any
        // CacheManager exists throws UninitializedPropertyAccessException.
        instance = this
        // eventCache, programDataCacheManager and the user and visible managers are not listeners,
        // so notifyListeners leaves them untouched.
        listeners.add(profileDataCacheManager)
        listeners.add(channelCacheManager)
        listeners.add(assistantDataCacheManager)
        listeners.add(featureFlagCacheManager)
    }

    /**
     * Created here rather than injected, so each CacheManager has its own user data holder.
     */
    val userDataCacheManager = UserDataCacheManager()

    val visibleCacheManager = VisibleCacheManager()

    /** The link to open once the session is ready: kept as the user token, which MainActivity replays. */
    var pendingDeeplink: String?
        get() = getUserToken()
        set(value) = resetUserData(value)

    /** When each link was last opened, so a link delivered twice in a row opens once. */
    val recentDeeplinks = RecentDeeplinks()

    /** The pending data a link carried, kept for the screen it leads to. */
    val pendingDataStore = PendingDataStore()

    /**
     * Keyed by the exact URI string, so the same path with other query parameters is tracked
     * separately; another put overwrites the time.
     */
    class RecentDeeplinks {
        private val openedAt = HashMap<String, Long>()

        fun put(uri: String) {
            openedAt[uri] = System.currentTimeMillis()
        }

        /** 0 when the link was never opened. */
        fun getTimestamp(uri: String): Long = openedAt[uri] ?: 0L
    }

    class PendingDataStore {
        /**
         * Only save can change it, so the reader sees the last value saved, null included.
         */
        var pendingData: String? = null
            private set

        fun save(data: String?) {
            pendingData = data
        }
    }

    /** The feed ids the screens left at their locations; emptied when the main screen goes. */
    fun getBackgroundCache(): MutableMap<String, String> = visibleCacheManager.feedIdsByLocation

    /**
     * Clears every listener before asking the profile and channel managers to fetch again; the
     * channel part goes through refreshIfLoggedIn, so it does nothing while no program is logged
     * in.
     */
    fun resetAll() {
        notifyListeners()
        refreshProfile()
        refreshChannels()
    }

    override fun isFollowingChannel(channelId: String?): Boolean {
        // False when the channel manager is absent, the id is null or unknown, or the channel is
        // not followed.
        return channelCacheManager?.getChannel(channelId)?.isFollowingChannel() ?: false
    }

    fun isProgramCached(intentDataUri: Uri?): Boolean {
        return programDataCacheManager.matchesUri(intentDataUri)
    }

    fun invalidateProgram(programIdentifier: String){
        programDataCacheManager.logOutProgram(programIdentifier)
    }

    fun getProgramByUri(intentDataUri: Uri?): Program? {
        return programDataCacheManager.findProgramByUri(intentDataUri)
    }

    fun getProgramById(programIdentifier: String?): Program? {
        return programDataCacheManager.findProgramByIdentifier(programIdentifier)
    }

    fun clearAllCaches() {
        programDataCacheManager.onReset()
        channelCacheManager?.refresh()
        profileDataCacheManager?.initProfile()
        userDataCacheManager.clear()
        // reload only resubscribes the assistant streams and keeps its maps, unlike the clearCache
        // that notifyListeners triggers.
        assistantDataCacheManager.reload()
        featureFlagCacheManager.refresh()
    }

    fun resetUserData(ssoToken: String?) {
        userDataCacheManager.resetUserData(ssoToken)
    }

    fun getChannel(channelId: String?): ContentChannel? {
        return channelCacheManager?.getChannel(channelId)
    }

    override fun getChannelName(channelId: String?): String {
        return channelCacheManager?.getChannel(channelId)?.name ?: ""
    }

    fun setProfile(profile: ProfileData?) {
        // A null profile skips the assignment; a profile with no inner profile or id gets an empty
        // userId. The profile, even when null, is then saved.
        profile?.userId = profile?.profile?.id ?: ""
        profileDataCacheManager?.saveProfile(profile)
    }

    fun setUserIdentifier(userIdentifier: String?) {
        userDataCacheManager.setUserIdentifier(userIdentifier)
    }

    fun saveUserBundle(userBundle: Bundle?, token: String?) {
        userDataCacheManager.saveUserBundle(userBundle, token)
    }

    fun setUserFlag(userFlag: Boolean) {
        userDataCacheManager.setUserFlag(userFlag)
    }

    fun refreshChannels() {
        channelCacheManager?.refreshIfLoggedIn()
    }

    fun refreshProfile() {
        profileDataCacheManager?.fetchProfile()
    }

    /**
     * Saves the profile as given, without deriving userId as setProfile does.
     */
    fun updateProfile(profile: ProfileData?) {
        profileDataCacheManager?.saveProfile(profile)
    }

    fun notifyListeners() {
        for (n in listeners) {
            n?.clearCache();
        }
    }

    fun refreshUserData() {
        userDataCacheManager.refreshUserData();
    }

    fun getChannels(): Collection<ContentChannel> {
        return channelCacheManager?.getChannels() ?: emptyList()
    }

    fun getProfileGroups(): List<*> {
        // Each of these four getters returns a new empty list when the profile manager is absent.
        return profileDataCacheManager?.getCreateContentConfig() ?: ArrayList<Any?>()
    }

    fun getProfileBadges(): List<*> {
        return profileDataCacheManager?.getEditContentConfig() ?: ArrayList<Any?>()
    }

    fun getProfileInterests(): List<*> {
        return profileDataCacheManager?.getContentSettings() ?: ArrayList<Any?>()
    }

    fun getProfileTags(): List<*> {
        return profileDataCacheManager?.getContributorChannels() ?: ArrayList<Any?>()
    }

    fun getUserToken(): String? {
        return userDataCacheManager.getUserToken()
    }

    fun getUserBundle(): Bundle? {
        return userDataCacheManager.getUserBundle();
    }

    fun isUserDataLoaded(): Boolean {
        return userDataCacheManager.isUserDataLoaded();
    }

    val assistantActionsLiveData: LiveData<Boolean>
        get() = assistantDataCacheManager.getActionLiveData()

    fun getProfileData(): ProfileData? {
        return profileDataCacheManager?.getProfile()
    }

    fun getProfileLiveData(): LiveData<ProfileData?> {
        // Without a profile manager a new MutableLiveData that is never set is returned, so its
        // observers get no value.
        return profileDataCacheManager?.getProfileLiveData() ?: MutableLiveData<ProfileData?>()
    }

    companion object {
        // Cache manager instance
        lateinit var instance: CacheManager

        fun notifyInstanceListeners() {
            instance.notifyListeners()
        }

        @JvmStatic
        fun clearCookiesAndReset() {
            val cookieManager: CookieManager = CookieManager.getInstance()
            // removeAllCookies works asynchronously and the null callback means nothing waits, so
            // resetAll can run before the cookies are gone.
            cookieManager.removeAllCookies(null)
            instance.resetAll()
        }
    }

    fun getUserRole(): String {
        // The UNKNOWN role value stands in when the profile manager is absent or returns null.
        return profileDataCacheManager?.getUserRole() ?: UserRoleConfigurationType.UNKNOWN.value
    }
}
