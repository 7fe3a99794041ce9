/*
 * Runs one page request for a PageKeyedDataSource and routes its outcome. The page's cards go to
 * the paging callback with the next key, while progress, the first page's header, whether any
 * cards came back, the current page and errors go to the DataFetchingCallback, which may be null.
 * Each subscription is added to the caller's CompositeDisposable, so clearing it stops the
 * request. Sources pass their own fetch as the PageFetcher and a retry that re-enters their load
 * method.
 */
package com.weldatra.advodroid.assistantredux.data;

import androidx.paging.PageKeyedDataSource;

import com.weldatra.advodroid.api.model.assistant.AssistantDataPagedResponse;
import com.weldatra.advodroid.api.model.feed.Meta;
import com.weldatra.advodroid.assistantredux.AssistantDetailsFragment;
import com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel;
import com.weldatra.advodroid.assistantredux.models.HeaderCardModel;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * The page loading both assistant data sources share: report loading, hand the first page's
 * header card to the callback, give the next page key while the meta has more pages, and offer a
 * retry on error.
 */
final class PagedLoads {

    interface PageFetcher {
        Single<AssistantDataPagedResponse> fetch(int page);
    }

    private PagedLoads() {
    }

    static void loadInitial(PageFetcher fetcher, CompositeDisposable disposables,
                            AssistantDetailsFragment.DataFetchingCallback callback,
                            PageKeyedDataSource.LoadInitialCallback<Integer, BaseAssistantCardModel> loadCallback,
                            Action retry) {
        // This true is matched by a false on both the success path and the error path.
        setLoading(callback, true);
        disposables.add(fetcher.fetch(1).subscribe(response -> {
            List<BaseAssistantCardModel> items = cards(response);
            // Only a HeaderCardModel in the first position counts as the header; it is taken out,
            // so [header, a, b] gives the callback the header and the list [a, b].
            if (!items.isEmpty() && items.get(0) instanceof HeaderCardModel) {
                BaseAssistantCardModel header = items.remove(0);
                if (callback != null) {
                    callback.onHeaderLoaded(header);
                }
            }
            setLoading(callback, false);
            if (callback != null) {
                // Reports whether any cards remain once the header is removed, so a first page
                // holding only a header reports false.
                callback.onResult(!items.isEmpty());
                callback.onPageChanged(1);
            }
            // No previous key is given, as these sources never load before the first page.
            loadCallback.onResult(items, null, nextPage(response, 1));
        }, error -> onError(callback, retry)));
    }

    static void loadAfter(PageFetcher fetcher, int page, CompositeDisposable disposables,
                          AssistantDetailsFragment.DataFetchingCallback callback,
                          PageKeyedDataSource.LoadCallback<Integer, BaseAssistantCardModel> loadCallback,
                          Action retry) {
        setLoading(callback, true);
        disposables.add(fetcher.fetch(page).subscribe(response -> {
            setLoading(callback, false);
            if (callback != null) {
                callback.onPageChanged(page);
            }
            // Later pages keep every card, including any header card, because only the first page
            // is checked.
            loadCallback.onResult(cards(response), nextPage(response, page));
        }, error -> onError(callback, retry)));
    }

    @SuppressWarnings("unchecked")
    static List<BaseAssistantCardModel> cards(AssistantDataPagedResponse response) {
        List<BaseAssistantCardModel> items = new ArrayList<>();
        // A null response or null item list gives an empty page instead of failing. Copying into a
        // new list lets loadInitial remove the header without touching the response's own list.
        if (response != null && response.getItems() != null) {
            items.addAll(response.getItems());
        }
        return items;
    }

    /**
     * The page after the given one, or null when the meta names no further page.
     */
    static Integer nextPage(AssistantDataPagedResponse response, int page) {
        Meta meta = response != null ? response.getMeta() : null;
        if (meta == null || meta.getPage() == null) {
            return null;
        }
        // Example: with totalPages 3, page 1 gives 2, page 2 gives 3, and page 3 gives null, which
        // ends loading after the last page.
        return page < meta.getPage().getTotalPages() ? page + 1 : null;
    }

    private static void setLoading(AssistantDetailsFragment.DataFetchingCallback callback, boolean loading) {
        if (callback != null) {
            callback.onLoadingChanged(loading);
        }
    }

    /**
     * Clears the loading state before offering the retry, which re-runs the source's load method
     * with its original arguments.
     */
    private static void onError(AssistantDetailsFragment.DataFetchingCallback callback, Action retry) {
        setLoading(callback, false);
        if (callback != null) {
            callback.onError(retry);
        }
    }
}
