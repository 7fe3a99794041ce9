package com.weldatra.advodroid.userprofile.cards.datamodels

import com.weldatra.advodroid.ApplicationConstants.ShortListType
import com.weldatra.advodroid.BR
import com.weldatra.advodroid.userprofile.cards.datamodels.base.BaseUserProfileCardModel
import com.weldatra.advodroid.userprofile.data.Group
import com.weldatra.advodroid.userprofile.data.ProfileData

/**
 * The header card of the profile screen: the profile shown, whether it is the user's own, and
 * whether it has been loaded once.
 */
class UserProfileCardModel(type: ShortListType) : BaseUserProfileCardModel() {

    private var profileData: ProfileData? = null
    private var myProfile = false
    private var dataLoaded = false

    init {
        shortListType = type
    }

    fun getProfileData(): ProfileData? = profileData

    /** The card's user becomes the profile's user. */
    fun setProfileData(data: ProfileData?) {
        profileData = data
        userId = data?.userId
        notifyPropertyChanged(BR.profileData)
    }

    fun isMyProfile(): Boolean = myProfile

    fun setIsMyProfile(isMyProfile: Boolean) {
        myProfile = isMyProfile
        notifyChange()
    }

    fun userId(): String? = userId

    /** The groups of fields of the profile, in the server's order; null before a profile is set. */
    fun groups(): List<Group>? = profileData?.groups

    fun isDataLoaded(): Boolean = dataLoaded

    fun setDataLoaded(loaded: Boolean) {
        dataLoaded = loaded
    }
}
