/*
 * Serves as a singleton that reads profile lists and the user role from CacheManager and turns
 * them into publishing decisions. Every getter reads the cache again on each call and keeps only
 * String entries. The flag checks compare those entries against lowercase names.
 * getPublishConfigurationType maps the role, and for contributors the chosen channels, to SUBMIT,
 * PUBLISH or UNKNOWN.
 */
package com.weldatra.advodroid.appconfiguration

import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.appconfiguration.configurationtypes.PublishConfigurationType
import com.weldatra.advodroid.appconfiguration.configurationtypes.UserRoleConfigurationType
import com.weldatra.advodroid.cache.CacheManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigurationReader @Inject constructor() {
    @Inject
    lateinit var cacheManager : CacheManager
    /**
     * Fills cacheManager from the application component during construction, before any getter can
     * read it.
     */
    init {
        WeldaTraApplication.getInjectionComponent().inject(this)
    }

    /**
     * filterIsInstance drops non-String entries, so ["publish", 3] becomes ["publish"].
     */
    fun getPublishConfigs(): List<String>  = cacheManager.getProfileInterests().filterIsInstance<String>()
    fun getContributorChannels():List<String> = cacheManager.getProfileTags().filterIsInstance<String>()
    fun getSubmitStates():List<String> = cacheManager.getProfileGroups().filterIsInstance<String>()
    fun getPublishStates():List<String> = cacheManager.getProfileBadges().filterIsInstance<String>()
    fun getUserRole(): UserRoleConfigurationType =  cacheManager.getUserRole().let { UserRoleConfigurationType.fromValue(it) }
    /**
     * Compares against the lowercase enum name, so PUBLISH matches "publish" but not "PUBLISH".
     */
    fun isPublishConfigEnabled(configurationType : PublishConfigurationType) : Boolean = getPublishConfigs().contains( configurationType.name.lowercase())
    fun isArchivedInSubmissions(): Boolean = getSubmitStates().contains("ARCHIVE".lowercase())
    fun isArchivedInPublish(): Boolean = getPublishStates().contains("ARCHIVE".lowercase())
    fun isDraftInSubmissions():Boolean = getSubmitStates().contains("DRAFT".lowercase())
    fun isDraftInPublish():Boolean = getPublishStates().contains("DRAFT".lowercase())
    fun isPublishInSubmissions(): Boolean = getSubmitStates().contains("PUBLISH".lowercase())
    fun isPublishInEdit(): Boolean = getPublishStates().contains("PUBLISH".lowercase())
    /**
     * Users who may publish use the programs' contents API; the others the submissions API.
     */
    fun isNewApiEnabled(): Boolean = isPublishConfigEnabled(PublishConfigurationType.PUBLISH)
    /**
     * Returns true for every role except the three listed, including UNKNOWN-like values returned
     * by fromValue.
     */
    fun isStaffRole() : Boolean = if(getUserRole() != UserRoleConfigurationType.MEMBER &&
            getUserRole() != UserRoleConfigurationType.CHANNEL_CONTRIBUTOR &&
            getUserRole() != UserRoleConfigurationType.ANALYST) true else false
    fun getPublishConfigurationType(channelIds: List<String>): PublishConfigurationType {
        var publishType: PublishConfigurationType = PublishConfigurationType.UNKNOWN
        // getUserRole reads the cache again on each comparison. Roles not matched by any branch
        // keep UNKNOWN.
        if(getUserRole() == UserRoleConfigurationType.MEMBER || getUserRole() == UserRoleConfigurationType.ANALYST) {
            // submit Config
            publishType = PublishConfigurationType.SUBMIT
        } else if( getUserRole() == UserRoleConfigurationType.CHANNEL_CONTRIBUTOR){
            // A contributor publishes only if every chosen channel is one of theirs. Contributor
            // channels ["a","b"] with ids ["a","c"] gives SUBMIT, and an empty id list gives
            // PUBLISH because containsAll is true for it.
            publishType = if(getContributorChannels().containsAll(channelIds)) PublishConfigurationType.PUBLISH
                          else  PublishConfigurationType.SUBMIT
        }
        else if(getUserRole() == UserRoleConfigurationType.ADMINISTRATOR ||
            getUserRole() == UserRoleConfigurationType.PUBLISHER ||
            getUserRole() == UserRoleConfigurationType.PROGRAM_ADMIN ||
            getUserRole() == UserRoleConfigurationType.SUPERADMIN){
            publishType = PublishConfigurationType.PUBLISH
        }

        return publishType

    }
}
