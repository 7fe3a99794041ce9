package com.weldatra.advodroid.datarepository.profile

import androidx.lifecycle.LiveData
import com.weldatra.advodroid.ApplicationConstants.ShortListType
import com.weldatra.advodroid.userprofile.data.ProfileData
import com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Profiles of the program's users: the stored copy of the signed-in user's profile, and the
 * server's profile, org chart, people and content-summary lookups.
 */
interface ProfileRepository {

    fun fetchProfile(profileId: String?): Single<ProfileData>

    fun getDbLiveData(profileId: String): LiveData<ProfileData>

    fun getProfile(profileId: String): Single<ProfileData>

    fun saveProfile(profileData: ProfileData?): Completable

    fun getOrgChart(userId: String): Single<List<OrgChartDataModel>>

    fun getOrgChart(userId: String, subordinateLevel: Int, page: String, pageSize: String): Single<List<OrgChartDataModel>>

    fun getPeople(userId: String): Single<List<OrgChartDataModel>>

    fun getProfileModels(profileId: String): Single<Map<ShortListType, Any>>
}
