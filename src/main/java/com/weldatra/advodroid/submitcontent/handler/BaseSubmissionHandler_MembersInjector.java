/*
 * Assigns a submission handler's fields for networking, caching, events, feeds, configuration and
 * the database, taking each value from its own provider when injectMembers runs. The static
 * setters write the fields directly, so no injector instance is needed to set a single field. The
 * assignment happens on a handler that already exists, so none of these values is available inside
 * its constructor.
 */
package com.weldatra.advodroid.submitcontent.handler;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.appconfiguration.ConfigurationReader;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.cache.ChannelCacheManager;
import com.weldatra.advodroid.dataprovider.ApplicationDataBase;
import com.weldatra.advodroid.datarepository.feeds.FeedsActionRepository;
import com.weldatra.advodroid.util.EventQueue;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class BaseSubmissionHandler_MembersInjector implements MembersInjector<BaseSubmissionHandler> {
    public Provider<ApplicationDataBase> applicationDataBaseProvider;
    public Provider<CacheManager> cacheManagerProvider;
    public Provider<ChannelCacheManager> channelCacheManagerProvider;
    public Provider<ConfigurationReader> configurationReaderProvider;
    public Provider<EventQueue> eventQueueProvider;
    public Provider<FeedsActionRepository> feedsActionRepositoryProvider;
    public Provider<RetrofitHelper> retrofitHelperProvider;

    public static void setApplicationDataBase(BaseSubmissionHandler baseSubmissionHandler, ApplicationDataBase applicationDataBase) {
        // The database goes into appDatabase and is assigned last by injectMembers.
        baseSubmissionHandler.appDatabase = applicationDataBase;
    }

    public static void setCacheManager(BaseSubmissionHandler baseSubmissionHandler, CacheManager cacheManager) {
        baseSubmissionHandler.cacheManager = cacheManager;
    }

    public static void setChannelCacheManager(BaseSubmissionHandler baseSubmissionHandler, ChannelCacheManager channelCacheManager) {
        // The field name does not follow the type: the channel cache manager is stored in
        // channelManager.
        baseSubmissionHandler.channelManager = channelCacheManager;
    }

    public static void setConfigurationReader(BaseSubmissionHandler baseSubmissionHandler, ConfigurationReader configurationReader) {
        baseSubmissionHandler.configurationReader = configurationReader;
    }

    public static void setFeedsActionRepository(BaseSubmissionHandler baseSubmissionHandler, FeedsActionRepository feedsActionRepository) {
        baseSubmissionHandler.feedsActionRepository = feedsActionRepository;
    }

    public static void setEventQueue(BaseSubmissionHandler baseSubmissionHandler, EventQueue eventQueue) {
        // Stored in mEventQueue, the only field set here that has an m prefix.
        baseSubmissionHandler.mEventQueue = eventQueue;
    }

    public static void setRetrofitHelper(BaseSubmissionHandler baseSubmissionHandler, RetrofitHelper retrofitHelper) {
        baseSubmissionHandler.retrofitHelper = retrofitHelper;
    }

    @Override
    public void injectMembers(BaseSubmissionHandler baseSubmissionHandler) {
        // Providers are called in this order, not in the order the setters are declared. If one
        // throws, the fields assigned before it keep their values and the ones after it stay
        // unset.
        setRetrofitHelper(baseSubmissionHandler, this.retrofitHelperProvider.get());
        setCacheManager(baseSubmissionHandler, this.cacheManagerProvider.get());
        setChannelCacheManager(baseSubmissionHandler, this.channelCacheManagerProvider.get());
        setEventQueue(baseSubmissionHandler, this.eventQueueProvider.get());
        setFeedsActionRepository(baseSubmissionHandler, this.feedsActionRepositoryProvider.get());
        setConfigurationReader(baseSubmissionHandler, this.configurationReaderProvider.get());
        setApplicationDataBase(baseSubmissionHandler, this.applicationDataBaseProvider.get());
    }
}
