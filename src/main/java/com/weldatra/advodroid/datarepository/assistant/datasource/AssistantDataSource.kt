package com.weldatra.advodroid.datarepository.assistant.datasource

import androidx.lifecycle.LiveData
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.api.model.assistant.AssistantActions
import com.weldatra.advodroid.api.model.assistant.AssistantAllCommandsResponse
import com.weldatra.advodroid.api.model.assistant.AssistantBootStrapItem
import com.weldatra.advodroid.api.model.assistant.AssistantBootStrapRedux
import com.weldatra.advodroid.api.model.assistant.AssistantBootStrapResponseRedux
import com.weldatra.advodroid.api.model.assistant.AssistantDeeplinkRoute
import com.weldatra.advodroid.api.model.assistant.AssistantEmptyInboxAction
import com.weldatra.advodroid.api.model.assistant.AssistantLandingCardDataResponse
import com.weldatra.advodroid.api.model.assistant.AssistantListResponse
import com.weldatra.advodroid.api.model.assistant.AssistantMessageApiModel
import com.weldatra.advodroid.api.model.assistant.AssistantResponse
import com.weldatra.advodroid.api.model.assistant.AssistantServicesResponse
import com.weldatra.advodroid.cache.AssistantAllCommandsCached
import com.weldatra.advodroid.cache.CacheApplicationDataBase
import com.weldatra.advodroid.dataprovider.ApplicationDataBase
import com.weldatra.advodroid.datarepository.assistant.entities.AssistantBootstrapEntityRedux
import com.weldatra.advodroid.ui.common.SCTLCItemDataModel
import io.reactivex.Single

/**
 * The assistant's data: server requests go through the remote source, the bootstrap parts
 * (items, actions, deeplink routes, empty-inbox actions) and the list items are stored in the
 * application database per program, and the commands in the cache database.
 */
class AssistantDataSource(
    private val dataBase: ApplicationDataBase,
    private val remoteDataSource: RemoteAssistantDataSource,
    private val cacheDataBase: CacheApplicationDataBase
) {

    fun fetchBootstrap(programId: String): Single<AssistantBootStrapRedux> =
        remoteDataSource.fetchAssistantBootstrap(programId).map { (it as AssistantBootStrapResponseRedux).data }

    fun fetchCommands(deeplink: String): Single<AssistantAllCommandsResponse> =
        remoteDataSource.fetchAssistantAllCommandsFromEndpoint(deeplink).map { it as AssistantAllCommandsResponse }

    fun fetchListResponse(): Single<AssistantListResponse> =
        remoteDataSource.fetchTLCData().map { it as AssistantListResponse }

    /**
     * The assistant's answer to a question or command: [query] is sent to [endpoint] with
     * [method], [payload] replacing the body when set, and [context] the search mode.
     */
    fun fetchListItems(
        query: String?,
        endpoint: String,
        method: String?,
        payload: String?,
        context: String?
    ): Single<AssistantResponse> =
        remoteDataSource.search(query, endpoint, method, payload, context).map { it as AssistantResponse }

    /**
     * The stored assistant actions of every program.
     */
    fun getCommandsLive(): LiveData<List<AssistantActions>> =
        dataBase.assistantActionsDao().observeActions()

    fun getButtonsLive(): LiveData<List<ApiButtonModel>> =
        cacheDataBase.assistantCommandsDao().getAllCommands()

    /**
     * The stored bootstrap items of every program, which make up the assistant's inbox cards.
     */
    fun getInboxLive(): LiveData<List<AssistantBootstrapEntityRedux?>> =
        dataBase.assistantBootstrapDao().observeBootstrap()

    /**
     * The stored deeplink routes of every program.
     */
    fun getInboxItemsLive(): LiveData<List<AssistantDeeplinkRoute?>> =
        dataBase.assistantDeeplinksDao().observeDeeplinks()

    fun getListLive(channel: String?, tag: String?, secondaryTag: String?, limit: Int?): LiveData<List<SCTLCItemDataModel>>? =
        dataBase.tlcDao().getTlcLiveData(channel, tag, secondaryTag, limit)

    @Suppress("UNCHECKED_CAST")
    fun fetchPage(deeplink: String, queryParams: Map<*, *>?): Single<AssistantListResponse> =
        remoteDataSource.fetchAssistantDataListFromEndpoint(deeplink, queryParams as Map<String, Any?>?).map { it as AssistantListResponse }

    fun fetchServices(deeplink: String): Single<AssistantServicesResponse> =
        remoteDataSource.fetchAssistantServiceFromEndpoint(deeplink).map { it as AssistantServicesResponse }

    fun fetchItem(id: String): Single<AssistantResponse> = fetchTyped(id)

    /**
     * The stored action of this type for the current program; fails with EmptyResultSetException
     * or NoSuchElementException when none is stored.
     */
    fun fetchInboxAction(type: String): Single<AssistantActions> =
        dataBase.assistantActionsDao().getActionsSingle(StateManager.getAppStateKey(), type)

    fun fetchCommandCategory(id: String): Single<AssistantResponse> = fetchTyped(id)

    /**
     * The cached command stored under [id]; fails with EmptyResultSetException when none is cached.
     */
    fun fetchCommand(id: String): Single<ApiButtonModel> = cacheDataBase.assistantCommandsDao().loadCommands(id)

    /**
     * Drops the cached messages of one list; returns before they are gone.
     */
    fun deleteItem(id: String) {
        cacheDataBase.clearMessagesInBackground(id)
    }

    /**
     * The unread counters of the notification center.
     */
    fun fetchAllCommands(): Single<Any> = remoteDataSource.notificationsCounters()

    fun fetchCommandItems(deeplink: String): Single<AssistantResponse> = fetchTyped(deeplink)

    @Suppress("UNCHECKED_CAST")
    fun fetchLandingCardData(deeplink: String, queryParams: Map<*, *>?): Single<AssistantLandingCardDataResponse> =
        remoteDataSource.getLandingCards(deeplink, queryParams as Map<String, Any?>?).map { it as AssistantLandingCardDataResponse }

    @Suppress("UNCHECKED_CAST")
    fun saveBootstrap(models: List<*>) {
        dataBase.assistantBootstrapDao().deleteByProgramId(StateManager.getAppStateKey())
        dataBase.assistantBootstrapDao().insertBootstrapItems(models as List<AssistantBootStrapItem>, StateManager.getAppStateKey())
    }

    @Suppress("UNCHECKED_CAST")
    fun saveEmptyInboxActions(models: List<*>) {
        dataBase.assistantEmptyInboxDao().insertEmptyInboxActions(models as List<AssistantEmptyInboxAction>, StateManager.getAppStateKey())
    }

    @Suppress("UNCHECKED_CAST")
    fun saveActions(models: List<*>) {
        dataBase.assistantActionsDao().insertWithPrimaryKeys(models as List<AssistantActions>, StateManager.getAppStateKey())
    }

    /**
     * With topLevel set the stored commands are replaced; otherwise these are added to them. Each
     * command is keyed by its own id (fetchCommand finds it by that id) and keeps its type.
     */
    fun saveCommands(models: List<ApiButtonModel>, topLevel: Boolean) {
        val cached = models.map { AssistantAllCommandsCached(it.id.orEmpty(), it.type.orEmpty(), it) }
        cacheDataBase.assistantCommandsDao().replaceAll(cached, topLevel)
    }

    @Suppress("UNCHECKED_CAST")
    fun saveDeeplinkRoutes(models: List<*>) {
        dataBase.assistantDeeplinksDao().insertDeeplinks(models as List<AssistantDeeplinkRoute>, StateManager.getAppStateKey())
    }

    /**
     * The items are stored as list items of the channel filterKey, replacing what it held.
     */
    fun saveListItems(data: List<AssistantMessageApiModel>?, filterKey: String?) {
        dataBase.tlcDao().saveTlcResponse(data.orEmpty().toMutableList(), filterKey)
    }

    private fun fetchTyped(endpoint: String): Single<AssistantResponse> =
        remoteDataSource.fetchAssistantTypedDataFromEndpoint(endpoint, AssistantResponse::class.java, null)
            .map { it as AssistantResponse }
}
