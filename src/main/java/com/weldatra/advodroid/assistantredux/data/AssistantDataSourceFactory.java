package com.weldatra.advodroid.assistantredux.data;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import com.weldatra.advodroid.ApplicationConstants;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.assistantredux.AssistantDetailsFragment;
import com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel;
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Makes the data source of an assistant list: the resources list pages feed items, every other
 * list pages the cards of its endpoint. refresh drops the current source so the paged list loads
 * anew.
 */
public class AssistantDataSourceFactory extends DataSource.Factory<Integer, BaseAssistantCardModel> {

    @Inject
    AssistantRepository assistantRepository;

    public final ApplicationConstants.AssistantListType listType;
    public final CompositeDisposable disposables;
    public final String endpoint;
    public final AssistantDetailsFragment.DataFetchingCallback callback;
    public final Map queryParams;

    public DataSource<Integer, BaseAssistantCardModel> dataSource;

    public AssistantDataSourceFactory(ApplicationConstants.AssistantListType listType, CompositeDisposable disposables,
                                      String endpoint, AssistantDetailsFragment.DataFetchingCallback callback,
                                      Map queryParams) {
        WeldaTraApplication.getInjectionComponent().injectAssistantDataSourceFactory(this);
        this.listType = listType;
        this.disposables = disposables;
        this.endpoint = endpoint;
        this.callback = callback;
        this.queryParams = queryParams;
    }

    @NonNull
    @Override
    public DataSource<Integer, BaseAssistantCardModel> create() {
        if (listType == ApplicationConstants.AssistantListType.RESOURCES) {
            dataSource = new AssistantResourcesPageKeyedDataSource(disposables, callback);
        } else {
            dataSource = new AssistantServicesPageKeyedDataSource(endpoint, disposables, callback, queryParams);
        }
        return dataSource;
    }

    /**
     * Invalidates the current source; false when none was created yet.
     */
    public boolean refresh() {
        if (dataSource == null) {
            return false;
        }
        dataSource.invalidate();
        return true;
    }

    /**
     * Stops the loads in flight.
     */
    public void dispose() {
        disposables.clear();
    }
}
