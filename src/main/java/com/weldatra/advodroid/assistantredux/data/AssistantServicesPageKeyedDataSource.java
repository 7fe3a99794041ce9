/*
 * Feeds the paging library pages of one service's cards, each loaded by fetch from the assistant
 * repository for the stored endpoint. Loading state, header extraction, choice of the next key and
 * error reporting are left to PagedLoads. This class only supplies the fetch for a page number and
 * the retry actions that re-run its own load methods, and it keeps the caller's
 * CompositeDisposable so the factory's dispose stops its requests.
 */
package com.weldatra.advodroid.assistantredux.data;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.api.model.assistant.AssistantDataPagedResponse;
import com.weldatra.advodroid.assistantredux.AssistantDetailsFragment;
import com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel;
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Pages of an assistant service's cards, loaded from the service endpoint. The header card of the
 * first page goes to the callback; the rest are the list.
 */
public class AssistantServicesPageKeyedDataSource extends PageKeyedDataSource<Integer, BaseAssistantCardModel> {

    @Inject
    AssistantRepository assistantRepository;

    public final String endpoint;
    public final CompositeDisposable disposables;
    public final AssistantDetailsFragment.DataFetchingCallback callback;
    public final Map queryParams;

    public AssistantServicesPageKeyedDataSource(String endpoint, CompositeDisposable disposables,
                                                AssistantDetailsFragment.DataFetchingCallback callback, Map queryParams) {
        // Injection through the application's component comes first, because fetch reads
        // assistantRepository on every load.
        WeldaTraApplication.getInjectionComponent().injectAssistantServicesPageKeyedDataSource(this);
        this.endpoint = endpoint;
        this.disposables = disposables;
        this.callback = callback;
        this.queryParams = queryParams;
    }

    @SuppressWarnings("unchecked")
    public Single<AssistantDataPagedResponse> fetch(int page) {
        // The cast checks only that the result is a Single; the type of its items is not checked
        // here, so a mismatch would surface only where PagedLoads reads the response.
        return (Single<AssistantDataPagedResponse>) assistantRepository.fetchServices(endpoint, page);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params,
                            @NonNull LoadInitialCallback<Integer, BaseAssistantCardModel> loadCallback) {
        // The retry calls loadInitial again with the same params and paging callback, so a retried
        // load reports to the same list.
        PagedLoads.loadInitial(this::fetch, disposables, callback, loadCallback,
                () -> loadInitial(params, loadCallback));
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params,
                           @NonNull LoadCallback<Integer, BaseAssistantCardModel> loadCallback) {
        // Pages are only appended.
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params,
                          @NonNull LoadCallback<Integer, BaseAssistantCardModel> loadCallback) {
        // params.key is the page number PagedLoads gave as the next key, e.g. 2 after the first
        // page; retry asks for that same page again.
        PagedLoads.loadAfter(this::fetch, params.key, disposables, callback, loadCallback,
                () -> loadAfter(params, loadCallback));
    }
}
