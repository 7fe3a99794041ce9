package com.weldatra.advodroid.datarepository.profile

import androidx.lifecycle.LiveData
import com.weldatra.advodroid.ApplicationConstants.ShortListType
import com.weldatra.advodroid.userprofile.orgChart.models.OrgChartResponse
import com.weldatra.advodroid.datarepository.feeds.datasource.RemoteFeedDataSource
import com.weldatra.advodroid.datarepository.profile.datasource.ProfileDataSource
import com.weldatra.advodroid.userprofile.data.ProfileData
import com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.userprofile.cards.ShortListCardDataModelInitializer
import com.weldatra.advodroid.util.feed.FeedDataUtil
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileDataRepository @Inject constructor(
    private val profileDataSource: ProfileDataSource,
    private val remoteFeedDataSource: RemoteFeedDataSource
) : ProfileRepository {

    /**
     * The fetched profile is stored before it is emitted, so the database copy observed through
     * getDbLiveData follows the latest server answer.
     */
    override fun fetchProfile(profileId: String?): Single<ProfileData> =
        profileDataSource.fetchProfile(profileId)
            .flatMap { profile -> profileDataSource.insertOrUpdateAsync(profile).toSingleDefault(profile) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getDbLiveData(profileId: String): LiveData<ProfileData> =
        profileDataSource.getProfileLiveData(profileId)

    /**
     * Any user's profile, as the server has it; nothing is stored.
     */
    override fun getProfile(profileId: String): Single<ProfileData> =
        profileDataSource.fetchProfile(profileId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun saveProfile(profileData: ProfileData?): Completable =
        profileDataSource.insertOrUpdateAsync(profileData)

    /**
     * The user's own place in the org chart: level 0 asks for the user and the chain above.
     */
    override fun getOrgChart(userId: String): Single<List<OrgChartDataModel>> =
        getOrgChart(userId, 0, FIRST_PAGE, PAGE_SIZE)

    override fun getOrgChart(
        userId: String,
        subordinateLevel: Int,
        page: String,
        pageSize: String
    ): Single<List<OrgChartDataModel>> =
        (profileDataSource.fetchSubordinates(userId, page, pageSize, subordinateLevel) as Single<*>)
            .map { response -> toOrgChartModels(response as OrgChartResponse) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The people reporting directly to the user: one level down.
     */
    override fun getPeople(userId: String): Single<List<OrgChartDataModel>> =
        getOrgChart(userId, 1, FIRST_PAGE, PAGE_SIZE)

    /**
     * The content lists of the profile screen: what the user follows and the recent activity.
     */
    override fun getProfileModels(profileId: String): Single<Map<ShortListType, Any>> =
        Single.zip(
            remoteFeedDataSource.fetchFollowed(profileId),
            remoteFeedDataSource.getRecentActivity(profileId)
        ) { following, recent ->
            // Prepared as the feed lists prepare theirs (feed item id and keys), which a tap on a row reads.
            mapOf<ShortListType, Any>(ShortListType.FOLLOWING to ShortListCardDataModelInitializer.createModels(FeedDataUtil.prepareFeedList(following as List<Feed>, false, null, null), ShortListType.FOLLOWING, ""),
                ShortListType.RECENT to ShortListCardDataModelInitializer.createModels(FeedDataUtil.prepareFeedList(recent, false, null, null), ShortListType.RECENT, ""))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun toOrgChartModels(response: OrgChartResponse): List<OrgChartDataModel> =
        response.data.orEmpty().map { subordinate ->
            OrgChartDataModel(subordinate.level ?: 0, subordinate.isCurrentUser == true).apply {
                bindSubordinate(subordinate)
            }
        }

    companion object {
        private const val FIRST_PAGE = "1"
        private const val PAGE_SIZE = "20"
    }
}
