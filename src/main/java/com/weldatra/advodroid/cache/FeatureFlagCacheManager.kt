/*
 * Keeps an in-memory map of feature flags filled from the programs repository's LiveData and
 * answers on/off questions from it. observeFlags attaches one observer on the process lifecycle
 * owner, and each non-empty emission writes its flags into the map by primary key. getFlag looks
 * flags up under a key that combines the flag name with the current app state key. Each toggle
 * reads as on only when the flag's attribute value is exactly "true". clearCache and refresh both
 * re-attach the observer, and clearCache empties the map first.
 */
package com.weldatra.advodroid.cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository
import com.weldatra.advodroid.model.FeatureFlag
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manages the cached list of feature flags.
 * */
@Singleton
class FeatureFlagCacheManager @Inject constructor(private val programsRepository: ProgramsRepository) : CacheListener {

    /**
     * Keyed by each flag's primaryKey; entries build up across emissions and are removed only by
     * clearCache.
     */
    private val flagsByKey: MutableMap<String, FeatureFlag> = HashMap()
    /**
     * Held so the next observeFlags call can detach observers from the LiveData it replaces.
     */
    private var flagsLiveData: LiveData<List<FeatureFlag>>? = null

    override fun clearCache() {
        flagsByKey.clear()
        // Re-attaches the observer so the emptied map fills again from the repository.
        observeFlags()
    }

    fun getFlag(flagKey: String): FeatureFlag? {
        // For example, flagKey "EE.Share.Enabled" with app state key "abc" looks up
        // "EE.Share.Enabled_abc".
        val key = java.lang.String.format("%s_%s", flagKey, StateManager.getAppStateKey())
        return flagsByKey[key]
    }

    fun observeFlags() {
        if (flagsLiveData != null) {
            // Detaching first stops an older LiveData from also writing into the map after the
            // switch.
            flagsLiveData!!.removeObservers(ProcessLifecycleOwner.get())
        }
        flagsLiveData = programsRepository.getProgramsLiveData()
        flagsLiveData!!.observe(ProcessLifecycleOwner.get(), Observer { featureFlagList: List<FeatureFlag>? ->
            if (!featureFlagList.isNullOrEmpty()) {
                // A null or empty emission leaves the existing entries untouched.
                for (featureFlag in featureFlagList) {
                    // A later flag with the same primaryKey overwrites the earlier one, and flags
                    // absent from a newer list stay in the map.
                    flagsByKey[featureFlag.primaryKey] = featureFlag
                }
            }
        })
    }

    /**
     * The comparison is exact and case-sensitive, so a missing flag, null attributes, null value
     * or "TRUE" all give false.
     */
    val isAssistantChatEnabled: Boolean
        get() = "true" == getFlag("MobileApp.AssistantChat.Enabled")?.attributes?.value

    val isAssistantIconToCompass: Boolean
        get() = "true" == getFlag("EE.UI.AssistantIconToCompass")?.attributes?.value

    val isChannelsToTopicsEnabled: Boolean
        get() = "true" == getFlag("EE.UI.ChannelsToTopics.Enabled")?.attributes?.value

    val isCopyUrlFromPostEnabled: Boolean
        get() = "true" == getFlag("MobileApp.CopyURLFromPost.Enabled")?.attributes?.value

    val isExpandedReactionTypesEnabled: Boolean
        get() = "true" == getFlag("EE.ExpandedReactionTypes.Enabled")?.attributes?.value

    val isFeedCardViewsEnabled: Boolean
        get() = "true" == getFlag("EE.FeedCard.Views.Enabled")?.attributes?.value

    val isAppReviewEnabled: Boolean
        get() = "true" == getFlag("MobileApp.AppReview.Enabled")?.attributes?.value

    val isFlagPostEnabled: Boolean
        get() = "true" == getFlag("EE.FlagPost.Enabled")?.attributes?.value

    /**
     * Same rule as the property toggles, but exposed as a function.
     */
    fun isReactionsDisabled(): Boolean = "true" == getFlag("EE.Reactions.Disabled")?.attributes?.value

    val isInteractionsEnabled: Boolean
        get() = "true" == getFlag("EE.Interactions.Enabled")?.attributes?.value

    val isShareEnabled: Boolean
        get() = "true" == getFlag("EE.Share.Enabled")?.attributes?.value

    val isHeaderGradientEnabled: Boolean
        get() = "true" == getFlag("MobileApp.HeaderGradient.Enabled")?.attributes?.value

    fun isTlcExperimentEnabled(): Boolean =
        "true" == getFlag("MobileApp.TLC.ExperimentEnabled")?.attributes?.value

    fun isDiscoverEnabled(): Boolean =
        "true" == getFlag("MobileApp.Discover.Enabled")?.attributes?.value

    fun isCommandCenterEnabled(): Boolean =
        "true" == getFlag("MobileApp.CommandCenter.Enabled")?.attributes?.value

    /** The command center flag as the settings' AI section reads it (assistant tab title, section kept). */
    val isEnabled: Boolean
        get() = isCommandCenterEnabled()

    /**
     * Same effect as observeFlags, but it keeps existing entries instead of clearing them first.
     */
    fun refresh() {
        observeFlags()
    }
}
