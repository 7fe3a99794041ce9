package com.weldatra.advodroid.dinjection.modules

import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.submitcontent.SubmissionStatsClickHandler
import com.weldatra.advodroid.util.EventQueue
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Unscoped: each SubmissionStatsFragment gets its own click handler over the shared CacheManager
 * and EventQueue.
 */
@Module
@InstallIn(SingletonComponent::class)
class AssistantModule {

    @Provides
    fun provideSubmissionClickHandler(
        cacheManager: CacheManager,
        eventQueue: EventQueue
    ): SubmissionStatsClickHandler = SubmissionStatsClickHandler(cacheManager, eventQueue)
}
