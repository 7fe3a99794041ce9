/*
 * Loads the assistant bot's messages in two stages and publishes them through messagesFlow.
 * Welcome messages come first from an Rx Single run on the io scheduler. On success, initAssistant
 * appends one COMMAND entry per item from the repository's live data and assigns the combined list
 * to the flow. Rx subscriptions are held in a CompositeDisposable that is cleared when the view
 * model is cleared.
 */
package com.weldatra.advodroid.assistantredux.bot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.assistantredux.bot.models.AssistantBotModel
import com.weldatra.advodroid.assistantredux.bot.models.AssistantBotModelType
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class AssistantBotViewModel @Inject constructor(
    private val assistantRepository: AssistantRepository
) : ViewModel() {

    /**
     * Starts as an empty list, and the screen shows messages only once initAssistant assigns the
     * combined list.
     */
    val messagesFlow = MutableStateFlow(mutableListOf<AssistantBotModel>())

    private val disposables = CompositeDisposable()

    init {
        // Loading starts at construction, so a collector that attaches early first receives the
        // empty list.
        fetchMessages()
    }

    fun fetchMessages() {
        viewModelScope.launch {
            disposables.add((assistantRepository.getBotWelcomeMessages() as Single<List<AssistantBotModel>>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The result is copied into a mutable list so that command entries can be
                    // appended to it.
                    initAssistant(it.toMutableList())
                }, {
                    // On failure the error is only logged, and messagesFlow keeps its empty list.
                    Timber.e(it);
                }))
        }
    }

    fun initAssistant(list: MutableList<AssistantBotModel>) {
        viewModelScope.launch {
            assistantRepository.getTlcLiveData(
                StateManager.getAppStateKey(), null, null, Int.MAX_VALUE
            ).asFlow().distinctUntilChanged().stateIn(viewModelScope).collect {
                // Each content item becomes a COMMAND model, and command is null when the item has
                // no action button.
                list.addAll(it.map { content ->
                    AssistantBotModel(
                        type = AssistantBotModelType.COMMAND,
                        image = content.imageUrl,
                        messagePrimary = content.title,
                        messageSecondary = content.description,
                        command = content.actionButton?.action
                    )
                })
                // For example, 2 welcome messages plus 3 content items publish a single list of 5,
                // with the welcome messages first.
                messagesFlow.value = list
                // Only the first emission is needed, so stop collecting.
                coroutineContext.job.cancel()
            }
        }
    }

    override fun onCleared() {
        // Clearing disposes any pending welcome-message subscription, so its callbacks cannot run
        // after the view model is gone.
        disposables.clear()
        super.onCleared()
    }

}
