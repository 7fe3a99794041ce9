package com.weldatra.advodroid.assistantredux.search

import android.app.Activity
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.api.model.assistant.AssistantActions
import com.weldatra.advodroid.api.network.ErrorHandler
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux
import com.weldatra.advodroid.assistantredux.models.ButtonItemModel
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.ui.SnackBarUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Arrays
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * View Model to deal with Search Querying, results and view model data.
 */

@HiltViewModel
class AssistantSearchViewModel @Inject constructor(
    private val repository: AssistantRepository,
    private val errorHandler: ErrorHandler,
    private val cacheManager: CacheManager
) : ViewModel(), SearchDelegate {

    companion object

    var query: String? = null
        private set
    /**
     * Null until startSearch runs; every ?. call made before then does nothing.
     */
    private var messageProcessor: MessageProcessor? = null
    val messages: MutableLiveData<List<AssistantMessageModel>> = MutableLiveData()
    val messageList: ObservableArrayList<Any?> = ObservableArrayList()
    /**
     * Everything subscribed here is disposed in onCleared, so no late result reaches the processor
     * after clearing.
     */
    private val disposables = CompositeDisposable()
    /**
     * Stays null when the query is "search".
     */
    var results: LiveData<List<ButtonItemModel>?>? = null
        private set
    /**
     * Filled when the "search" inbox action arrives; searchUsingMessage needs it set first.
     */
    private var actions: AssistantActions? = null

    /**
     * Start Search based on type of search.
     */
    fun startSearch(query: String?, selectedMessage: String?, endpoint: String?, method: String?, payload: String?, skipMessage: Boolean) {
        //Store the base query
        this.query = query
        //Initialize the message processor
        messageProcessor = MessageProcessor(messages, messageList, query)
        //Option 1 - Search mode
        if ("search".equals(this.query, ignoreCase = true)) {
            // In search mode the history items come from the cached SEARCH_HISTORY endpoint. Null
            // lists never reach addMessages, and errors are only logged.
            disposables.add(
                (repository.fetchCommandItems(cacheManager.assistantDataCacheManager.getEndpoint(AssistantTypesRedux.BootstrapActionTypesEnum.SEARCH_HISTORY.value)) as Single<List<AssistantMessageModel>>)
                    .subscribeOn(Schedulers.io())
                    .filter { results: List<AssistantMessageModel>? -> results != null }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ results: List<AssistantMessageModel> -> messageProcessor?.addMessages(results) }) { e: Throwable? -> Timber.e(e) }
            )
        } else {
            // The match is case-insensitive. A null, empty or blank selected message makes the
            // processor add its first item.
            if ("assistant".equals(this.query, ignoreCase = true) && (selectedMessage == null || selectedMessage.isBlank())) {
                //Option 2 - Assistant mode without a selected message
                messageProcessor?.addFirstItem()
            }

            // A request is sent only with a non-blank endpoint and skipMessage false.
            if (!endpoint.isNullOrBlank() && !skipMessage) {
                performSearchRequest(selectedMessage, endpoint, method, payload)
            }

            //Now perform the setup for the result list displays.
            results = repository.buttonItemsLive as LiveData<List<ButtonItemModel>?>
        }

        //Setup the Search commands
        disposables.add((repository.fetchInboxAction("search") as Single<AssistantActions>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { actions: AssistantActions?, e: Throwable? ->
                if (e != null) Timber.e(e)
                this.actions = actions
            })
    }

    /**
     * Syncs all commands available for the user.
     */
    fun loadAllCommands() {
        // Only syncs; success does nothing and failure is logged at debug level.
        disposables.add(repository.syncCommands(cacheManager.assistantDataCacheManager.getEndpoint(AssistantTypesRedux.BootstrapActionTypesEnum.LIST_ALL_COMMANDS.value))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }) { _: Throwable? ->
                Timber.d("initAllSearchCommands Error")
            })
    }

    /**
     * Matches the command with the search type and continues searching or executes the action on
     * the command.
     *
     * @param activity  used to navigate for navigation commands.
     * @param commandId of the determined assistant command.
     */
    fun executeCommand(commandId: String, activity: Activity?) {
        // Only "request" and "navigation" commands act; any other action type is ignored.
        disposables.add(repository.fetchCommand(commandId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ commandModel: ApiButtonModel ->
                val isRequest = "request" == commandModel.action.type
                if (isRequest) {
                    //Trigger the action
                    val endpoint = if (commandModel.action.request != null) commandModel.action.request.endpoint else null

                    // A request command with no request model or endpoint ends as an error message
                    // for the command id.
                    if (endpoint != null) {
                        performSearchRequest(
                            commandModel.buttonText,
                            endpoint,
                            if (commandModel.action.request != null) commandModel.action.request.method else null,
                            ""
                        )
                    } else {
                        Timber.d("In function searchForCommand the Action type request but the request model is null")
                        showError(IllegalArgumentException(), commandId, "", "", "")
                    }
                } else if ("navigation" == commandModel.action.type) {
                    // The button text is shown as the user's message before navigating away.
                    messageProcessor?.addMessages(Arrays.asList(AssistantMessageModel(commandModel.buttonText, AssistantMessageModel.Type.USER)))
                    IActionNavigator.navigate(activity, commandModel.action, null)
                }
            }) { e: Throwable -> showError(e, commandId, "", "", "") })
    }

    /**
     * Performs the search request for a specific endpoint:
     * - marks the search term as processing on subscription
     * - performs the search request
     * - adds the results to the display system
     *
     * @param searchTerm    the search term.
     * @param endpoint      The endpoint to perform the search.
     * @param method        The method to use to perform the search.
     * @param queryModelStr The query json that needs to be sent with the search.
     */
    override fun performSearchRequest(searchTerm: String?, endpoint: String, method: String?, queryModelStr: String?) {
        // setProcessing runs on subscription, so the term shows as processing before any response
        // arrives. A null result list is dropped without adding messages. A failure goes to
        // showError with every request argument, so the error message can carry them.
        disposables.add((repository.fetchListItems(searchTerm, endpoint, method, queryModelStr, query) as Single<List<AssistantMessageModel>>)
            .subscribeOn(Schedulers.io())
            .filter { results: List<AssistantMessageModel>? -> results != null }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable: Disposable? -> setProcessing(searchTerm, true) }
            .subscribe({ results: List<AssistantMessageModel> -> messageProcessor?.addMessages(results) }) { throwable: Throwable -> showError(throwable, searchTerm, endpoint, method, queryModelStr) })
    }

    /**
     * Turns a failure into an ERROR message holding the request arguments in a SearchError. The
     * base text is the assistant error string, extended for codes 1000, 1001 and 1002. For 401 a
     * snackbar is shown and the message is still added.
     */
    fun showError(throwable: Throwable?, searchTerm: String?, endpoint: String?, method: String?, queryModelStr: String?) {
        errorHandler.handleError(throwable, Consumer { apiErrorResponse: ApiErrorResponse ->
            var errorString = WeldaTraApplication.getInstance().getString(R.string.assistant_error)
            when (apiErrorResponse.statusCode) {
                401 -> SnackBarUtils.showSnackBar(R.string.auth_error_message)
                1000 -> errorString = errorString + " " + WeldaTraApplication.getInstance().getString(R.string.network_offline)
                1001 -> errorString = errorString + " " + WeldaTraApplication.getInstance().getString(R.string.assistant_error_try_again)
                1002 -> {
                    var serverError = ""
                    if (apiErrorResponse.hasErrors()) {
                        // Only the first server error's message is used.
                        serverError = apiErrorResponse.errors[0].message
                    }
                    if (StringUtils.isEmpty(serverError)) {
                        serverError = if (apiErrorResponse.statusCode == 400) {
                            WeldaTraApplication.getInstance().getString(R.string.common_error_bad_request)
                        } else WeldaTraApplication.getInstance().getString(R.string.api_404_error)
                    }
                    errorString = "$errorString $serverError"
                }
                else -> {}
            }
            // Built for every status code, including 401 and unlisted codes.
            val error = SearchError(errorString, searchTerm, endpoint, method, queryModelStr)
            val assistantMessageModel = AssistantMessageModel(AssistantMessageModel.Type.ERROR, error)
            messageProcessor?.addMessage(assistantMessageModel)
        })
    }

    /**
     * Is the User Message to trigger the search.
     *
     * @param query The text that is being used to search with.
     */
    fun searchUsingMessage(query: String) {
        // Sent only when StringUtils.isNotEmpty(query) holds; the endpoint and method come from actions.
        val actions = this.actions
        if (StringUtils.isNotEmpty(query) && actions != null) {
            performSearchRequest(query, actions.endpoint, actions.method, "")
        }
    }

    /**
     * Pass the current active query as the query object.
     */
    override fun currentQuery(): String {
        // A null query becomes empty text, so callers never get null.
        return query ?: ""
    }


    override fun onMessageClicked(view: View, messageModel: AssistantMessageModel) {
        /*
         * Handle Event Action and click on Event item
         */
        if (EventQueue.instance.shouldFire(EventQueue.eventTap) && messageModel.apiModel != null) {
            // Messages without a subject or action are ignored, as are clicks the EventQueue
            // refuses.
            if (messageModel.apiModel.subject != null && messageModel.apiModel.subject.action != null) {
                IActionNavigator.navigate(view.context, messageModel.apiModel.subject.action, messageModel.apiModel.subject.title)
            }
        }
    }

    /**
     * Unsubscribes from all the constituent disposables.
     */
    override fun onCleared() {
        super.onCleared()
        //Unsubscribe from disposable on purging this class
        disposables.dispose()
    }

    /**
     * Sets the state and message regarding the processing activities
     */
    fun setProcessing(forQuery: String?, isProcessing: Boolean) {
        /**
         * Add to the message response
         */
        messageProcessor?.addUserMessage(forQuery, isProcessing)
    }

}
