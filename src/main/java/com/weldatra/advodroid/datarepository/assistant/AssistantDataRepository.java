/*
 * Coordinates the assistant feature's data: it fetches bootstrap data, commands and list items
 * through AssistantDataSource and saves them back through the same source, while stored data is
 * exposed as LiveData and fetched pages as Single. Each sync fetches on the io scheduler, handles
 * success on the main thread, and then starts the store Completables, which switch back to io.
 * syncListItems chains saving the list into a new bootstrap sync for the current program id. The
 * mappers turn API models into card, landing-card and button items. ProgramDataCacheManager
 * supplies the program name and logo for the bot welcome message.
 */
package com.weldatra.advodroid.datarepository.assistant;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.weldatra.advodroid.AssetManager;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.assistant.AssistantAllCommandsResponse;
import com.weldatra.advodroid.api.model.assistant.AssistantBootStrapRedux;
import com.weldatra.advodroid.api.model.assistant.AssistantDataPagedResponse;
import com.weldatra.advodroid.api.model.assistant.AssistantLandingCardDataResponse;
import com.weldatra.advodroid.api.model.assistant.AssistantListResponse;
import com.weldatra.advodroid.api.model.assistant.AssistantMessageApiModel;
import com.weldatra.advodroid.api.model.assistant.AssistantResponse;
import com.weldatra.advodroid.api.model.assistant.AssistantServicesResponse;
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux;
import com.weldatra.advodroid.assistantredux.bot.models.AssistantBotModel;
import com.weldatra.advodroid.assistantredux.bot.models.AssistantBotModelType;
import com.weldatra.advodroid.assistantredux.mapping.AssistantButtonItemMapper;
import com.weldatra.advodroid.assistantredux.mapping.AssistantLandingCardsItemsMapperRedux;
import com.weldatra.advodroid.assistantredux.mapping.BaseAssistantCardModelMapperRedux;
import com.weldatra.advodroid.assistantredux.mapping.BootstrapItemsMapperRedux;
import com.weldatra.advodroid.assistantredux.models.BaseAssistantLandingCardModel;
import com.weldatra.advodroid.cache.ProgramDataCacheManager;
import com.weldatra.advodroid.datarepository.assistant.datasource.AssistantDataSource;
import com.weldatra.advodroid.util.ComposeUtilsKt;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class AssistantDataRepository implements AssistantRepository {

    /**
     * The mappers are built in the constructor rather than injected, and each one lives as long as
     * this repository.
     */
    public final BootstrapItemsMapperRedux bootstrapItemsMapper;
    public final AssistantLandingCardsItemsMapperRedux landingCardsItemsMapper;
    public final BaseAssistantCardModelMapperRedux baseCardModelMapper;
    public final AssistantButtonItemMapper buttonItemMapper;

    @Inject
    public AssistantDataRepository(AssistantDataSource dataSource,
                                   ProgramDataCacheManager programDataCacheManager) {
        this.dataSource = dataSource;
        bootstrapItemsMapper = new BootstrapItemsMapperRedux();
        landingCardsItemsMapper = new AssistantLandingCardsItemsMapperRedux();
        baseCardModelMapper = new BaseAssistantCardModelMapperRedux();
        buttonItemMapper = new AssistantButtonItemMapper();
        this.programDataCacheManager = programDataCacheManager;
    }

    public final ProgramDataCacheManager programDataCacheManager;


    public final AssistantDataSource dataSource;

    @Override
    public Completable syncBootstrap(String deeplink) {
        // The stores run in a separate subscription started by onBootstrapReceived. The returned
        // Completable therefore completes once the fetch succeeds, without waiting for the saves.
        return dataSource.fetchBootstrap(deeplink)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Timber::e)
                .doOnSuccess(this::onBootstrapReceived)
                .ignoreElement();
    }

    public final void onAllCommandsLoaded(AssistantAllCommandsResponse response) {
        // Only a non-null empty list is skipped. A null items list falls through to
        // completeCommands, so saveCommands receives null.
        if ((response.items != null)
                && response.items.isEmpty()) {
            Timber.d("AssistantSearchCommands Empty");
        } else {
            // true is passed as storeCommands' topLevel flag.
            completeCommands(response.items, true).subscribe();
        }
    }


    @Override
    public Completable syncCommands(String deeplink) {
        return dataSource.fetchCommands(deeplink)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Timber::e)
                .doOnSuccess(this::onAllCommandsLoaded)
                .ignoreElement();
    }

    @Override
    public Completable syncListItems(String deeplink) {
        // The deeplink becomes the parentId, which is used as the filter key for the saved items.
        return dataSource.fetchListResponse()
                .flatMapCompletable((it -> completeListResponse(deeplink, it)));
    }

    public final Completable completeBootstrap(List items) {
        // fromAction delays the store until subscription. The five complete* wrappers are
        // subscribed together in applyBootstrap.
        return Completable.fromAction(() -> storeBootstrap(items));
    }

    public final Completable completeEmptyInboxActions(List items) {
        return Completable.fromAction(() -> storeEmptyInboxActions(items));
    }

    public final Completable completeActions(List items) {
        return Completable.fromAction(() -> storeActions(items));
    }

    public final Completable completeAssets(List items) {
        return Completable.fromAction(() -> storeAssets(items));
    }

    public final Completable completeDeeplinkRoutes(List items) {
        return Completable.fromAction(() -> storeDeeplinkRoutes(items));
    }

    public final Completable completeCommands(List<ApiButtonModel> items, boolean local) {
        // Unlike the other complete* wrappers, this one sets its own io scheduler, because
        // onAllCommandsLoaded subscribes to it directly on the main thread.
        return Completable.fromAction(() -> storeCommands(items, local))
                .subscribeOn(Schedulers.io());
    }

    public final CompletableSource completeListResponse(String parentId, AssistantListResponse response) {
        // StateManager.getProgramId() is read when the list response arrives, not when
        // syncListItems is called, and the bootstrap sync starts only after the list save
        // finishes.
        return Completable.fromAction(() -> storeListItems(response, parentId))
                .andThen(syncBootstrap(StateManager.getProgramId()))
                .subscribeOn(Schedulers.io());
    }

    public final void onBootstrapReceived(AssistantBootStrapRedux assistantBootStrapRedux) {
        // A null bootstrap stores nothing.
        if (assistantBootStrapRedux != null) {
            applyBootstrap(assistantBootStrapRedux)
                    .subscribe();
        }
    }


    @Override
    public Completable applyBootstrap(AssistantBootStrapRedux assistantBootStrapRedux) {
        // Each source does its store inside subscribe, so mergeArray runs them one after another
        // in the listed order on one io thread. The first failure is logged and ends the
        // Completable.
        return Completable.mergeArray(
                completeDeeplinkRoutes(assistantBootStrapRedux.deeplinkRoutes),
                completeBootstrap(assistantBootStrapRedux.assistantBootstrap),
                completeActions(assistantBootStrapRedux.actions),
                completeAssets(assistantBootStrapRedux.assets),
                completeEmptyInboxActions(assistantBootStrapRedux.emptyInboxActions))
                .subscribeOn(Schedulers.io())
                .doOnError(Timber::e);
    }

    @Override
    public Single getBotWelcomeMessages() {
        List<AssistantBotModel> messages = new ArrayList<>();
        String logoUrl = "";
        String programName = "";
        // The cached program comes first and the LiveData value second. If neither exists, logoUrl
        // and programName stay empty strings and an error is logged.
        if (programDataCacheManager.getCurrentProgram() != null) {
            logoUrl = programDataCacheManager.getCurrentProgram().getIconImageUrl();
            programName = programDataCacheManager.getCurrentProgram().getName();
        } else if (programDataCacheManager.getCurrentProgramLiveData().getValue() != null) {
            logoUrl = programDataCacheManager.getCurrentProgramLiveData().getValue().getIconImageUrl();
            programName = programDataCacheManager.getCurrentProgramLiveData().getValue().getName();
        } else
            Timber.e("Program data is not available for Assistant Bot messages");
        // Flag 0 parses the string resource in legacy HTML mode. The result becomes an annotated
        // string for the single BOT_MESSAGE entry.
        Spanned buttonItemText = HtmlCompat.fromHtml(WeldaTraApplication.getInstance()
                .getString(R.string.command_center_messsage_2), 0);
        messages.add(new AssistantBotModel(AssistantBotModelType.BOT_MESSAGE, logoUrl, programName, null, ComposeUtilsKt.spannedToAnnotatedString(buttonItemText), null));
        // Single.just fixes the list when the method is called, so later changes to the program
        // are not reflected on subscription.
        return Single.just(messages);
    }

    @Override
    public Single fetchListItems(
            String deeplink, String filterKey, String action, String before, String after) {
        // observeOn comes before map, so getItemsFor runs on io. No subscribeOn is set here, so
        // the fetch runs wherever the caller subscribes.
        return dataSource.fetchListItems(deeplink, filterKey, action, before, after)
                .observeOn(Schedulers.io())
                .map((response) -> getItemsFor(before, response));
    }

    /**
     * The response picks its items by the given key. fetchListItems passes its before argument as
     * that key.
     */
    public static List getItemsFor(
            String key,
            AssistantResponse response) {
        return response.items(key);
    }

    @Override
    public LiveData getCommandsLive() {
        return dataSource.getCommandsLive();
    }

    @Override
    public LiveData getInboxLive() {
        return dataSource.getInboxLive();
    }


    @Override
    public LiveData getInboxItemsLive() {
        return dataSource.getInboxItemsLive();
    }

    @Override
    public LiveData getButtonItemsLive() {
        // Remapped on every emission of the stored buttons. Transformations.map calls
        // buttonItemMapper on the main thread.
        return Transformations.map(dataSource.getButtonsLive(),
                buttonItemMapper::mapItems);
    }

    @Override
    public LiveData getListLive(String demoItemsListUrl, String contextString, String sortBy, Integer page) {
        return dataSource.getListLive(demoItemsListUrl, contextString, sortBy, page);

    }


    @Override
    public Single fetchPage(String deeplink, int pageNumber, Map queryParams) {
        // The caller's map is changed in place: pageNumber 3 adds page with the value "3". A null
        // map is passed through with no page number at all.
        if (queryParams != null) {
            queryParams.put("page", pageNumber + "");
        }
        return dataSource.fetchPage(deeplink, queryParams)
                .doOnError(Timber::e)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(AssistantDataRepository::toPagedResponse);
    }

    @Override
    public Single fetchServices(String deeplink, int pageNumber) {
        return dataSource.fetchServices(deeplink)
                .doOnError(Timber::e)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::toServicesPagedResponse);
    }

    /**
     * The card type comes from data.subject.type through fromValue, and the mapper chooses its
     * card models by that type. meta is passed through unchanged.
     */
    public final AssistantDataPagedResponse toServicesPagedResponse(AssistantServicesResponse it) {
        AssistantMessageApiModel data = it.data;
        AssistantTypesRedux.BootstrapTypesEnum assistantType = AssistantTypesRedux.BootstrapTypesEnum.fromValue(data.subject.type);
        List items = baseCardModelMapper.mapItemOfType(data, assistantType);
        return new AssistantDataPagedResponse(items, it.meta);
    }

    public static AssistantDataPagedResponse toPagedResponse(AssistantListResponse it) {
        // Copied into a new list, so the paged response does not share the response's list. Null
        // data gives an empty list.
        List data = new ArrayList<>();
        if (it.data != null) {
            data.addAll(it.data);
        }
        return new AssistantDataPagedResponse(data, it.meta);
    }

    @Override
    public Single fetchItem(String id) {
        return dataSource.fetchItem(id);
    }

    @Override
    public Single fetchInboxAction(String id) {
        return dataSource.fetchInboxAction(id);
    }

    @Override
    public Single fetchCommandCategory(String id) {
        return dataSource.fetchCommandCategory(id);

    }

    @Override
    public Single<ApiButtonModel> fetchCommand(String commandId) {
        return dataSource.fetchCommand(commandId);
    }

    @Override
    public void deleteItem(String id) {
        dataSource.deleteItem(id);
    }

    @Override
    public Single fetchAllCommands() {
        return dataSource.fetchAllCommands()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single fetchCommandItems(String deeplink) {
        return dataSource.fetchCommandItems(deeplink)
                .observeOn(Schedulers.io())
                .map(AssistantResponse::items);
    }

    @Override
    public Single fetchLandingCards(BaseAssistantLandingCardModel parentCardModel, Map queryParams) {
        // The parent card's own deeplink is fetched. doOnSuccess updates its total count before
        // the items are mapped, and both steps run on the main thread.
        return dataSource.fetchLandingCardData(parentCardModel.deeplink, queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(response -> setLandingCardTotalCount(parentCardModel, response))
                .map(response -> mapLandingCards(parentCardModel, response));

    }

    public final List mapLandingCards(BaseAssistantLandingCardModel parentCardModel, AssistantLandingCardDataResponse response) {
        return landingCardsItemsMapper.mapItemsOfType(response.data, parentCardModel.modelType);
    }

    public static void setLandingCardTotalCount(BaseAssistantLandingCardModel parentCardModel, AssistantLandingCardDataResponse response) {
        // expandState changes only when both meta and its page are present. Otherwise it keeps its
        // earlier value.
        if (response.meta != null && response.meta.getPage() != null)
            parentCardModel.expandState.set(response.meta.getPage().getTotalItemCount());
    }

    public static void storeAssets(List dataModels) {
        // Assets go to AssetManager rather than to the data source, unlike every other store here.
        AssetManager.saveAssets(dataModels);

    }

    public final void storeBootstrap(List models) {
        dataSource.saveBootstrap(models);
    }

    public final void storeEmptyInboxActions(List models) {
        dataSource.saveEmptyInboxActions(models);
    }

    public final void storeActions(List models) {
        dataSource.saveActions(models);
    }

    public final void storeCommands(List<ApiButtonModel> models, boolean topLevel) {
        dataSource.saveCommands(models, topLevel);
    }

    public final void storeDeeplinkRoutes(List models) {
        dataSource.saveDeeplinkRoutes(models);
    }

    public final void storeListItems(
            AssistantListResponse response,
            String filterKey) {
        // Only response.data is saved, under filterKey. The response's meta is not stored.
        dataSource.saveListItems(response.data, filterKey);
    }

}
