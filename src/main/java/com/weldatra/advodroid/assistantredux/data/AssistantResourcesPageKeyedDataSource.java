/*
 * Feeds the paging library pages of the resources list, each loaded by fetch from the feed
 * repository. Loading state, header extraction, choice of the next key and error reporting are
 * left to PagedLoads. This class only supplies the fetch for a page number and the retry actions
 * that re-run its own load methods.
 */
package com.weldatra.advodroid.assistantredux.data;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.api.model.assistant.AssistantDataPagedResponse;
import com.weldatra.advodroid.assistantredux.AssistantDetailsFragment;
import com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel;
import com.weldatra.advodroid.datarepository.feeds.FeedRepository;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Pages of the resources list (feed items as resource cards), with the resources header card on
 * the first page.
 */
public class AssistantResourcesPageKeyedDataSource extends PageKeyedDataSource<Integer, BaseAssistantCardModel> {

    @Inject
    FeedRepository feedRepository;

    public final CompositeDisposable disposables;
    public final AssistantDetailsFragment.DataFetchingCallback callback;

    public AssistantResourcesPageKeyedDataSource(CompositeDisposable disposables,
                                                 AssistantDetailsFragment.DataFetchingCallback callback) {
        // Injection through the application's component comes first, because fetch reads
        // feedRepository on every load.
        WeldaTraApplication.getInjectionComponent().injectAssistantResourcesPageKeyedDataSource(this);
        this.disposables = disposables;
        this.callback = callback;
    }

    public Single<AssistantDataPagedResponse> fetch(int page) {
        // Page numbers start at 1, since PagedLoads.loadInitial asks for page 1.
        return feedRepository.fetchFeedPage(page);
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
