/*
 * Wraps the database's program and feature-flag DAOs behind Rx and LiveData calls. The Single
 * reads do their DAO work on the io scheduler, deliver on the Android main thread, and turn
 * ProgramData rows into Program lists through ProgramUtil.extractPrograms. The Completable writes
 * are subscribed on io and run only when a caller subscribes. The LiveData getters,
 * replacePrograms and getProgramData call the DAO directly on the caller's thread.
 */
package com.weldatra.advodroid.datarepository.programs.datasource

import androidx.lifecycle.LiveData

import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.dataprovider.ApplicationDataBase
import com.weldatra.advodroid.model.FeatureFlag
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.model.ProgramData
import com.weldatra.advodroid.util.ProgramUtil

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProgramsDataSource @Inject constructor(
    private val database: ApplicationDataBase
) {
    /**
     * fromCallable defers the DAO query until subscription, so the database is read on an io
     * thread rather than when this method is called.
     */
    fun getAllPrograms() = Single.fromCallable { database.programDao().getAllPrograms() }
        .map { changeResponse(it) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Here the DAO already returns the reactive source, and subscribeOn moves its subscription to
     * io.
     */
    fun getPrograms(enabled: Boolean) =
        database.programDao().getProgramsSingle(enabled)
            .map { changeResponse2(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    // A missing or empty list maps to an empty result.
    private fun changeResponse2(programs: List<ProgramData>?) =
        if (programs.isNullOrEmpty()) emptyList() else ProgramUtil.extractPrograms(
            programs
        )

    /**
     * Uses the same rule as changeResponse2, so a null list from the DAO becomes an empty list and
     * is never passed to extractPrograms.
     */
    private fun changeResponse(programs: List<ProgramData>?) =
        if (programs.isNullOrEmpty()) emptyList()
        else ProgramUtil.extractPrograms(programs)

    fun saveProgram(program: Program): Completable {
        // Without a subscriber, the upsert never runs.
        return Completable.fromAction {
            database.programDao().upsertProgram(program)
        }.subscribeOn(Schedulers.io())
    }

    fun setProgramEnabled(
        programIdSlug: String, enabled: Boolean
    ): Completable = Completable.fromAction {
        database.programDao().updateLoggedState(programIdSlug, enabled)
    }.subscribeOn(Schedulers.io())

    fun getProgramStatusLiveData() = database.programDao().observeProgramList()

    fun getProgramsLiveData(): LiveData<List<ProgramData>> {
        return database.programDao().observePrograms()
    }

    /**
     * The app state key is read once, when this is called, so a later change of that key does not
     * retarget the returned LiveData.
     */
    fun getFeatureFlagsLiveData() =
        database.featureFlagsDao().observeFlags(StateManager.getAppStateKey())

    /**
     * This runs synchronously on the caller's thread, with no scheduler applied.
     */
    fun replacePrograms(programsList: List<Program>) {
        database.programDao().syncPrograms(programsList)
    }

    /**
     * This is a blocking read on the caller's thread, and its result is nullable.
     */
    fun getProgramData(programId: String): ProgramData? {
        return database.programDao().getProgramByIdSlug(programId)
    }

    fun removeProgram(programIdSlug: String): Completable = Completable.fromAction {
        database.programDao().deleteProgramByIdSlug(programIdSlug)
    }.subscribeOn(Schedulers.io())

    fun saveFeatureFlags(featureFlags: List<FeatureFlag>): Completable = Completable.fromAction {
        database.featureFlagsDao().insertWithPrimaryKeys(featureFlags)
    }.subscribeOn(Schedulers.io())
}
