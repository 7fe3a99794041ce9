/*
 * Combines a remote profile source with the local database. Remote reads return Singles that log
 * failures through Timber, local reads go through the profile DAO, and writes stamp the record's
 * user id before the DAO stores it. syncProfile chains the two halves: it fetches a profile
 * remotely, then stores it on the io scheduler and delivers the result on the Android main thread.
 * The only shared state is the DAO and the remote source, and the injector hands both in.
 */
package com.weldatra.advodroid.datarepository.profile.datasource;

import androidx.lifecycle.LiveData;

import com.weldatra.advodroid.dataprovider.ApplicationDataBase;
import com.weldatra.advodroid.userprofile.data.ProfileData;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class ProfileDataSource{

    /**
     * Both dependencies are final and set once in the constructor; the methods below only read
     * them.
     */
    public final RemoteProfileDataSource remoteDataSource;
    public final ApplicationDataBase dataBase;

    @Inject
    public ProfileDataSource(ApplicationDataBase dataBase, RemoteProfileDataSource remoteDataSource) {
        this.dataBase = dataBase;
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * Passes straight through to the remote source with no logging and no scheduler, so the caller
     * chooses the threads, and the raw Single carries whatever body the remote call emits.
     */
    public Single fetchSubordinates(String userId, final String pageNo,
                                                                    final String limit, final int subordinateLevel) {
        return remoteDataSource.fetchSubordinates(userId, pageNo, limit, subordinateLevel);
    }

    public Single<ProfileData> fetchProfile(String profileId) {
        return remoteDataSource.fetchProfile(profileId).
                doOnError(ProfileDataSource::logFetchError);

    }

    public static void logFetchError(Throwable error) {
        Timber.e("Fetching profile error : %s", error.getMessage());
    }

    /**
     * Nothing runs until subscription. A fetch error skips the write and ends the Completable with
     * that error, already logged by fetchProfile. A write error passes through the logs of both
     * insertOrUpdateAsync and insertOrUpdateWithLogging before it arrives here.
     */
    public Completable syncProfile(String userId) {
       return fetchProfile(userId).
               flatMapCompletable(this::insertOrUpdateWithLogging).
               subscribeOn(Schedulers.io()).
               observeOn(AndroidSchedulers.mainThread());
    }

    public Single getEditProfile(String profileId) {
        return remoteDataSource.fetchEditProfile(profileId).
                doOnError(ProfileDataSource::logEditFetchError);
    }

    /**
     * No scheduler is applied here; the DAO call itself builds the observable that the caller
     * watches.
     */
    public LiveData<ProfileData> getProfileLiveData(String userId) {
       return dataBase.profileDao().getProfileLiveData(userId);
    }

    /**
     * subscribeOn moves the query off the caller's thread, and no observeOn follows, so downstream
     * callbacks run on an io scheduler thread rather than the main thread.
     */
    public Maybe<ProfileData> getProfile(String userId) {
        return dataBase.profileDao().getProfile(userId).
                subscribeOn(Schedulers.io());
    }

    /**
     * Completable.fromAction wraps the blocking insertOrUpdate, and this method returns it with an
     * error log attached.
     */
    public Completable insertOrUpdateAsync(ProfileData profileData) {

        return Completable.fromAction(() -> insertOrUpdate(profileData)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnError(ProfileDataSource::logInsertOrUpdateFailure);

    }

    /**
     * Serves as the flatMapCompletable target in syncProfile, and adds a message-only log on top
     * of the stack-trace log that insertOrUpdateAsync already attaches.
     */
    public final CompletableSource insertOrUpdateWithLogging(ProfileData profileData) {
        return insertOrUpdateAsync(profileData).doOnError(ProfileDataSource::logInsertOrUpdateError);
    }

    /**
     * Copies the nested profile's id into userId before the write, so the stored row carries that
     * id. Any exception thrown here inside insertOrUpdateAsync's fromAction becomes that
     * Completable's error signal.
     */
    public final void insertOrUpdate(ProfileData profileData) {
        profileData.setUserId(profileData.getProfile().getId());
        dataBase.profileDao().insertOrUpdate(profileData);
    }

    public static void logInsertOrUpdateError(Throwable error) {
        Timber.e("Profile insertOrUpdate Failed: %s", error.getMessage());
    }

    public static void logEditFetchError(Throwable throwable) {
        Timber.e("Fetching edit profile error : %s", throwable.getMessage());
    }

    /**
     * Unlike the other loggers, passes the Throwable itself to Timber, so the stack trace is
     * logged and not just the message.
     */
    public static void logInsertOrUpdateFailure(Throwable error) {
        Timber.e(error, "Profile insertOrUpdate Failed");
    }
}
