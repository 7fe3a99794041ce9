/*
 * Holds a user profile screen's state as read-only LiveData: the profile, its people and org chart
 * lists, its recent activity feed, and API errors. loadProfile must run first, because it sets
 * mUserProfileId, which every other load reads. It also decides whether profileLiveData follows
 * the cache manager's profile stream or a private source that fetchProfile fills. Every request is
 * an Rx subscription kept in one CompositeDisposable, so resetProfileSource and disposeAll cancel
 * them together. Failures with a 403, no-connection or timeout code queue an Action that
 * runPendingRetries replays.
 */
package com.weldatra.advodroid.userprofile.fragments

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weldatra.advodroid.ApplicationConstants.ShortListType
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel
import com.weldatra.advodroid.api.network.ErrorHandler
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.profile.ProfileRepository
import com.weldatra.advodroid.userprofile.SessionManager
import com.weldatra.advodroid.userprofile.data.ProfileData
import com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

import javax.inject.Inject

import timber.log.Timber

@HiltViewModel
class UserProfileViewModel @Inject constructor(
    private val cacheManager: CacheManager,
    private val profileRepository: ProfileRepository,
    private val errorHandler: ErrorHandler
) : ViewModel(), LifecycleObserver {

    /**
     * clear() cancels the held subscriptions but leaves the container usable for later loads,
     * unlike dispose().
     */
    private val disposables = CompositeDisposable()
    /**
     * This is lateinit, so a load such as loadFeed that runs before loadProfile throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mUserProfileId: String
    /**
     * A new instance is made on each non-cache loadProfile, and resetProfileSource removes
     * whichever instance is current.
     */
    private var sourceLiveData: MutableLiveData<ProfileData?> = MutableLiveData()
    private val profileLiveData: MediatorLiveData<ProfileData?> = MediatorLiveData()
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val errorLiveData: MutableLiveData<ApiErrorResponse> = MutableLiveData()
    private val peopleLiveData: MutableLiveData<List<OrgChartDataModel>?> = MutableLiveData()
    private val orgChartLiveData: MutableLiveData<List<OrgChartDataModel>?> = MutableLiveData()
    private val feedLiveData: MutableLiveData<List<Feed>> = MutableLiveData()

    /**
     * Set from loadProfile's refreshCache. It later decides whether refreshProfile asks the cache
     * or the repository, and which source resetProfileSource removes.
     */
    private var useCache = false
    // Failed requests to re-run on runPendingRetries()
    private val pendingRetries = mutableListOf<Action>()

    fun getProfileLiveData(): LiveData<ProfileData?> = profileLiveData
    fun getErrorLiveData(): LiveData<ApiErrorResponse> = errorLiveData
    fun getPeopleLiveData(): LiveData<List<OrgChartDataModel>?> = peopleLiveData
    fun getOrgChartLiveData(): LiveData<List<OrgChartDataModel>?> = orgChartLiveData
    fun getFeedLiveData(): LiveData<List<Feed>> = feedLiveData

    /**
     * MediatorLiveData rejects a source that is already added with a different observer. Call
     * resetProfileSource before loading again with the same cache stream.
     */
    fun loadProfile(userProfileId: String, refreshCache: Boolean, onError: (String) -> Unit) {
        mUserProfileId = userProfileId
        useCache = refreshCache
        if (refreshCache) {
            // The id check drops profiles of other users. For example, requesting "42" while the
            // cache emits user "7" leaves profileLiveData unchanged.
            profileLiveData.addSource(cacheManager.getProfileLiveData()) { profile ->
                if (userProfileId == profile?.userId) {
                    profileLiveData.value = profile
                }
            }
        } else {
            sourceLiveData = MutableLiveData()
            profileLiveData.addSource(sourceLiveData) { profile ->
                if (userProfileId == profile?.userId) {
                    profileLiveData.value = profile
                }
            }
        }
        // Without an active session, no request is made and observers receive null, which clears
        // any earlier profile.
        if (SessionManager.isActive(null)) {
            refreshProfile(onError)
        } else {
            profileLiveData.value = null
        }
    }

    fun resetProfileSource() {
        // Cancelling first stops a late response from writing into a source that is about to be
        // detached.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
        // This must run before loadProfile changes useCache, because the flag picks which source
        // to remove.
        if (useCache) {
            profileLiveData.removeSource(cacheManager.getProfileLiveData())
        } else {
            profileLiveData.removeSource(sourceLiveData)
        }
    }

    fun refreshProfile(onError: (String) -> Unit) {
        if (useCache) {
            cacheManager.refreshProfile()
        } else {
            fetchProfile(onError)
        }
    }

    /**
     * The result reaches profileLiveData only through sourceLiveData, so in cache mode nothing
     * passes it on.
     */
    fun fetchProfile(onError: (String) -> Unit) {
        disposables.add(
            profileRepository.getProfile(mUserProfileId).subscribe(
                { sourceLiveData.value = it },
                {
                    // On failure the profile is set to null, the caller gets the throwable's
                    // message or a default text, and then the error handler runs.
                    sourceLiveData.value = null
                    Timber.e(it)
                    onError(it?.message ?: "Error Loading Profile")
                    errorHandler.handle(it) { errorResponse ->
                        if (errorResponse.code == 403 || errorResponse.code == ErrorHandler.NO_CONNECTION || errorResponse.code == ErrorHandler.TIMEOUT) {
                            // runPendingRetries empties the list before rerunning, so a repeat
                            // failure with these codes queues this request once more.
                            pendingRetries.add(Action { fetchProfile { onError(it) } })
                        }
                        // The error is posted for every code, whereas loadOrgChart and loadPeople
                        // post only the retryable ones.
                        errorLiveData.value = errorResponse
                    }
                }
            )
        )
    }

    /**
     * Reloads the people list of the profile (the people reporting to its user), which its org chart
     * card lists.
     */
    fun reloadItems() {
        loadPeople()
    }

    /**
     * The profile's recent activity; a failure posts an empty list.
     */
    fun loadFeed() {
        // Only ShortListCardDataModel items under the RECENT key with a non-null feedItem are
        // kept. A missing key or a value that is not a list yields an empty list.
        disposables.add(
            profileRepository.getProfileModels(mUserProfileId).subscribe(
                { models -> feedLiveData.value = (models[ShortListType.RECENT] as? List<*>)?.filterIsInstance<ShortListCardDataModel>()?.mapNotNull { it.feedItem } ?: listOf() },
                {
                    feedLiveData.value = listOf()
                    Timber.e(it)
                }
            )
        )
    }

    /**
     * Drops every running request when the screen's views go; later loads can still subscribe.
     */
    fun disposeAll() {
        disposables.clear()
    }

    fun runPendingRetries() {
        // The list is copied and cleared first, so retries that fail again append to the emptied
        // list instead of the one being iterated.
        val retries = pendingRetries.toList()
        pendingRetries.clear()
        retries.forEach { it.run() }
    }

    fun loadOrgChart() {
        // A null result becomes an empty list.
        disposables.add(
            profileRepository.getOrgChart(mUserProfileId).subscribe(
                { orgChartLiveData.value = it ?: listOf() },
                {
                    loadingLiveData.value = false
                    orgChartLiveData.value = listOf()
                    Timber.e(it)
                    errorHandler.handle(it) { errorResponse ->
                        if (errorResponse.code == 403 || errorResponse.code == ErrorHandler.NO_CONNECTION || errorResponse.code == ErrorHandler.TIMEOUT) {
                            // Only retryable codes queue a retry and post the error. Other
                            // failures just log and empty the list.
                            pendingRetries.add(Action { loadOrgChart() })
                            errorLiveData.value = errorResponse
                        }
                    }
                }
            )
        )
    }

    /**
     * Works like loadOrgChart but fills peopleLiveData. reloadItems also calls it.
     */
    fun loadPeople() {
        disposables.add(
            profileRepository.getPeople(mUserProfileId).subscribe(
                { peopleLiveData.value = it ?: listOf() },
                {
                    loadingLiveData.value = false
                    peopleLiveData.value = listOf()
                    Timber.e(it)
                    errorHandler.handle(it) { errorResponse ->
                        if (errorResponse.code == 403 || errorResponse.code == ErrorHandler.NO_CONNECTION || errorResponse.code == ErrorHandler.TIMEOUT) {
                            pendingRetries.add(Action { loadPeople() })
                            errorLiveData.value = errorResponse
                        }
                    }
                }
            )
        )
    }
}
