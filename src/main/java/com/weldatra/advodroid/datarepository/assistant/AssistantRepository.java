/*
 * Describes the assistant data layer: LiveData getters for stored commands, inbox and list items,
 * Single fetches for pages, items, commands and landing cards, and Completable syncs that fetch
 * and then store. Many return types are raw, so callers cast what is emitted themselves. The two
 * default methods only forward calls: one narrows getListLive's type, and the other reuses
 * syncBootstrap.
 */
package com.weldatra.advodroid.datarepository.assistant;

import androidx.lifecycle.LiveData;

import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.assistant.AssistantActions;
import com.weldatra.advodroid.api.model.assistant.AssistantBootStrapRedux;
import com.weldatra.advodroid.api.model.assistant.AssistantDeeplinkRoute;
import com.weldatra.advodroid.assistantredux.models.BaseAssistantLandingCardModel;
import com.weldatra.advodroid.datarepository.assistant.entities.AssistantBootstrapEntityRedux;
import com.weldatra.advodroid.ui.common.SCTLCItemDataModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public interface AssistantRepository {

    LiveData<List<AssistantActions>> getCommandsLive();

    LiveData<List<AssistantBootstrapEntityRedux>> getInboxLive();

    LiveData<List<AssistantDeeplinkRoute>> getInboxItemsLive();

    LiveData getButtonItemsLive();

    LiveData getListLive(String demoItemsListUrl, String contextString, String sortBy, Integer page);

    /**
     * The stored TLC items of the channel as getListLive gives them, typed.
     */
    @SuppressWarnings("unchecked")
    default LiveData<List<SCTLCItemDataModel>> getTlcLiveData(String channel, String tag, String secondaryTag, Integer limit) {
        // The arguments map in order to getListLive's url, context, sortBy and page. The unchecked
        // cast holds only while getListLive emits lists of SCTLCItemDataModel.
        return getListLive(channel, tag, secondaryTag, limit);
    }

    Single fetchPage(String assistantPaged, int pageNumber, Map queryParams);
    Single fetchServices(String serviceUrl, int pageNumber);

    Single fetchItem(String demoItemId);

    Single fetchInboxAction(String demoItemId);

    Single fetchCommandCategory(String demoItemId);

    Single<ApiButtonModel> fetchCommand(String commandId);

    void deleteItem(String demoItemId);

    Single fetchAllCommands();

    Single fetchCommandItems(String deeplink);

    Single fetchListItems(
            String deeplinkUrl, String filterKey, String action, String before, String after);

    Single fetchLandingCards(BaseAssistantLandingCardModel parentCardModel, Map queryParams);

    Completable applyBootstrap(AssistantBootStrapRedux assistantBootStrapRedux);
    Completable syncBootstrap(String buttonModel);
    Completable syncCommands(final String commandsUrl);

    Completable syncListItems(String deeplink);

    /**
     * Fetches the program's assistant bootstrap again and stores it.
     */
    default Completable refreshAssistantData(String programId) {
        // programId becomes syncBootstrap's only argument, which AssistantDataRepository passes on
        // to fetchBootstrap as the deeplink.
        return syncBootstrap(programId);
    }

    Single getBotWelcomeMessages();
}
