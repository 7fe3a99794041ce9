/*
 * Loads the programs for the current program lookups through the repository and publishes them as
 * a StateFlow of MultitenantProgramListUIState. When a load succeeds, its result goes to
 * updateProgramState, which stores the full list and removes every program whose id is in the
 * logged-in list; refreshFromCache repeats that split using logged-in programs read from the
 * cache. Failures are classified by ErrorHandler and passed to the caller's callbacks according to
 * their type. Rx subscriptions are collected in a CompositeDisposable that is disposed when the
 * view model is cleared.
 */
package com.weldatra.advodroid.login

import androidx.lifecycle.ViewModel

import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.network.ErrorHandler
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.programs.ProgramsDataRepository
import com.weldatra.advodroid.events.SubmissionErrorEvent
import com.weldatra.advodroid.login.programlist.cards.MultiTenantProgramDataModelInitializer
import com.weldatra.advodroid.login.programlist.datamodels.MultitenantProgramDataModel
import com.weldatra.advodroid.statemanagers.AppStateManager

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.greenrobot.eventbus.EventBus

@HiltViewModel
class MultitenantProgramListViewModel @Inject constructor(
    private val programsDataRepository: ProgramsDataRepository,
    private val errorHandler: ErrorHandler,
    private val cacheManager: CacheManager
) : ViewModel() {

    /**
     * Holds every subscription made by loadPrograms; disposing it in onCleared stops pending
     * results from reaching a cleared view model.
     */
    private val disposables = CompositeDisposable()
    private val mutableState = MutableStateFlow(MultitenantProgramListUIState())
    /**
     * Unfiltered list from the last updateProgramState call; it stays empty until the first
     * update, so calling refreshFromCache before any successful load leaves programs empty.
     */
    private var lastAllPrograms: List<MultitenantProgramDataModel> = emptyList()
    val state: StateFlow<MultitenantProgramListUIState> = mutableState

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Example: allPrograms [A, B, C] and loggedInPrograms [B] give programs [A, C] and
     * loggedInPrograms [B]. An empty loggedInPrograms clears the logged-in list, and the
     * filter then removes nothing. Ids are matched with a linear scan for each program.
     */
    fun updateProgramState(allPrograms: List<MultitenantProgramDataModel>, loggedInPrograms: List<MultitenantProgramDataModel>) {
        lastAllPrograms = allPrograms
        // Collect the ids of the logged in programs
        val mpIds: MutableList<String> = mutableListOf()
        loggedInPrograms.forEach { multiTenantProgramDataModel -> mpIds.add(multiTenantProgramDataModel.program.id) }
        // Remove programs that are already in the logged in list from the programs list
        val filteredPrograms: MutableList<MultitenantProgramDataModel> = mutableListOf()
        allPrograms.forEach { multiTenantProgramDataModel ->
            if (!mpIds.contains(multiTenantProgramDataModel.program.id)) {
                filteredPrograms.add(multiTenantProgramDataModel)
            }
        }
        // copy keeps the current loading flag unchanged; only the two lists are replaced.
        mutableState.value = mutableState.value.copy(
            programs = filteredPrograms,
            loggedInPrograms = loggedInPrograms
        )
    }

    fun refreshFromCache() {
        val programs = cacheManager.programDataCacheManager.loggedPrograms
        // Makes no network call. It re-filters the last full program list against the logged-in
        // programs read from the cache.
        val currentPrograms = MultiTenantProgramDataModelInitializer.createModels(programs, isLoggedInProgram = true)
        // Uses the stored full list, so the available programs are filtered again without a new
        // request.
        updateProgramState(lastAllPrograms, currentPrograms)
    }


    /**
     * Returns the filtered list, so programs that are already logged in are not included.
     */
    fun getPrograms(): List<MultitenantProgramDataModel> {
        return mutableState.value.programs
    }


    fun loadPrograms(
        replayApp: Boolean,
        forceRefresh: Boolean,
        offlineError: (() -> Unit),
        timeoutError: (() -> Unit),
        generalError: ((message: String) -> Unit),
        onSuccess: ((programs: List<MultitenantProgramDataModel>) -> Unit)
    ) {
        val member = AppStateManager.getProgramLookups()
        // A request is made only when there are exactly three lookups; for any other count
        // loadPrograms skips the repository and calls onSuccess with an empty list.
        if (member.size == 3) {
            mutableState.value = mutableState.value.copy(
                loading = true
            )
            disposables.add(
                programsDataRepository.getProgramsForReplay(member, replayApp, forceRefresh).subscribe({ multitenantPrograms ->
                    mutableState.value = mutableState.value.copy(
                        loading = false
                    )
                    // The result is filtered against the logged-in list currently held in state,
                    // not against the cache; onSuccess still receives the unfiltered list.
                    updateProgramState(multitenantPrograms, mutableState.value.loggedInPrograms)
                    onSuccess(multitenantPrograms)
                },{ throwable ->
                    errorHandler.handleError(
                        throwable,
                        { errorResponse ->
                            mutableState.value = mutableState.value.copy(
                                loading = false
                            )
                            // NO_CONNECTION and TIMEOUT call only their own callbacks; any other
                            // type, apart from API_ERROR, only clears loading and calls no
                            // callback at all, not even onSuccess.
                            when (errorResponse.errorType) {
                                // no network
                                ErrorHandler.NO_CONNECTION -> {
                                    offlineError()
                                }
                                // request timed out
                                ErrorHandler.TIMEOUT -> {
                                    timeoutError()
                                }
                                // error returned by the API
                                ErrorHandler.API_ERROR -> {
                                    var message = ""
                                    // Outside replay mode, a sticky SubmissionErrorEvent is posted
                                    // with the first error's title, or with an empty string when
                                    // there are no errors, so that subscribers registering later
                                    // still receive it.
                                    if (!replayApp) {
                                        if (errorResponse.hasErrors()) {
                                            val firstError =
                                                errorResponse.errors[0] as ApiErrorResponse.Error

                                            EventBus.getDefault().postSticky(
                                                SubmissionErrorEvent(
                                                    firstError.title
                                                )
                                            )
                                        } else {
                                            EventBus.getDefault().postSticky(SubmissionErrorEvent(""))
                                        }
                                    }
                                    // The message is built the same way whatever the value of
                                    // replayApp: the first error's title, or an empty string.
                                    message = if (errorResponse.hasErrors()) {
                                        val err =
                                            errorResponse.errors[0] as ApiErrorResponse.Error
                                        err.title
                                    } else {
                                        ""
                                    }
                                    generalError(message)
                                    // After generalError runs, onSuccess is still called with an
                                    // empty list, so callers of an API error receive both
                                    // callbacks.
                                    onSuccess(emptyList())
                                }
                                else -> {}
                            }
                        })
                })
            )
        } else {
            onSuccess(emptyList())
        }

    }

}
