/*
 * Keeps the local program store and the remote program source behind one singleton repository, and
 * links both to the program cache. At construction the cache manager starts watching the current
 * program and the stored program list, so later writes through the data source reach the cache
 * through LiveData. Most methods return RxJava Completables or Singles, so nothing runs until they
 * are subscribed. The replay flow reads programs from either source, writes them locally, then
 * reloads them and turns them into display models delivered on the main thread.
 */
package com.weldatra.advodroid.datarepository.programs

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.datarepository.programs.datasource.ProgramsDataSource
import com.weldatra.advodroid.datarepository.programs.datasource.RemoteProgramsDataSource
import com.weldatra.advodroid.login.programlist.cards.MultiTenantProgramDataModelInitializer
import com.weldatra.advodroid.login.programlist.datamodels.MultitenantProgramDataModel
import com.weldatra.advodroid.model.ConsolidatedProgramData
import com.weldatra.advodroid.model.FeatureFlag
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.model.ProgramData
import com.weldatra.advodroid.statemanagers.AppStateManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProgramsDataRepository @Inject constructor(
    private val mRemoteProgramsDataSource: RemoteProgramsDataSource,
    private val mProgramsDataSource: ProgramsDataSource,
    private val mProgramDataCacheManager: ProgramDataCacheManager
) : ProgramsRepository {

    // Lets the cache manager follow the current program and the program list
    init {
        // A null status maps to a null program, so the cache manager sees both program changes and
        // the case where there is no status.
        val programLiveData = mProgramsDataSource.getProgramStatusLiveData().map { input ->
            input?.program
        }
        mProgramDataCacheManager.observeProgram(programLiveData)
        mProgramDataCacheManager.observeProgramsList(mProgramsDataSource.getProgramsLiveData())
    }

    fun storePrograms(programsList: List<Program>) {
        mProgramsDataSource.replacePrograms(programsList)
    }

    /**
     * Puts the synchronous replace on the io scheduler and reports completion on the main thread,
     * and the replace happens only when the Completable is subscribed.
     */
    fun storeProgramsAsync(programsList: List<Program>): Completable {
        return Completable.fromAction {
            storePrograms(programsList)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The id and slug are written to AppStateManager right away, when this method is called, and
     * not on subscription; only the removal of the program for that identifier waits for the
     * returned Completable.
     */
    override fun fetchPrograms(programId: String, programIdentifier: String): Completable {
        AppStateManager.setProgramId(programId)
        AppStateManager.setProgramIdSlug(programIdentifier)
        return mProgramsDataSource.removeProgram(programIdentifier)
    }

    override fun saveProgram(program: Program): Completable {
        return mProgramsDataSource.saveProgram(program)
            .subscribeOn(Schedulers.io())
    }

    @Suppress("UNCHECKED_CAST")
    override fun getProgram(programId: String): Single<ConsolidatedProgramData> {
        return mRemoteProgramsDataSource.fetchProgram(programId) as Single<ConsolidatedProgramData>
    }

    override fun getAppUpdate(bundleId: String): Completable {
        return mRemoteProgramsDataSource.checkAppUpdate(bundleId)
    }

    override fun savePrograms(featureFlags: List<FeatureFlag>): Completable {
        return mProgramsDataSource.saveFeatureFlags(featureFlags)
    }

    override fun updateProgramStatus(programIdSlug: String, isActive: Boolean): Completable {
        return mProgramsDataSource.setProgramEnabled(programIdSlug, isActive)
    }

    override fun getPrograms(): Single<List<Program>> {
        return mProgramsDataSource.getAllPrograms().subscribeOn(Schedulers.io())
    }

    override fun getProgramsLiveData(): LiveData<List<FeatureFlag?>> {
        return mProgramsDataSource.getFeatureFlagsLiveData()
    }

    fun getProgramsForReplay(
        programReplayData: Array<String>,
        forceApiCall: Boolean,
        showLoadSpinner: Boolean
    ): Single<List<MultitenantProgramDataModel>> {
        // With the spinner shown, programs come from the local store. Otherwise they are fetched
        // as multitenant programs from the remote source using the replay data.
        val obs = when (showLoadSpinner) {
            true -> getPrograms()
            false -> mRemoteProgramsDataSource.fetchMultitenantPrograms(programReplayData) as Single<List<Program>>
        }
        // Each step follows in order: the fetched list is stored first, and the programs are
        // loaded only after that store completes. The flatten-and-collect keeps the same elements
        // in a new list, which is then turned into models using forceApiCall.
        return obs.flatMap { storeProgramsAsync(it).andThen(loadPrograms(forceApiCall)) }
            .flatMapObservable { programsList -> Observable.fromIterable(programsList) }
            .toList()
            .map { modelList ->
                MultiTenantProgramDataModelInitializer.createModels(modelList, forceApiCall)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A false flag reads every stored program. A true flag calls the data source's getPrograms
     * with false.
     */
    fun loadPrograms(forceApiCall: Boolean): Single<List<Program>> {
        return when (forceApiCall) {
            false -> mProgramsDataSource.getAllPrograms()
            true -> mProgramsDataSource.getPrograms(false)
        }
    }
}
