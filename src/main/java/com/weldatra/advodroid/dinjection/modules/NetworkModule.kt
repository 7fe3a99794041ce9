/*
 * Builds the network objects as singletons: RetrofitHelper from service info, the application
 * context and the program data cache manager, and UserActionService from service info alone.
 */
package com.weldatra.advodroid.dinjection.modules

import android.content.Context
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.services.UserActionService
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Network bindings. Every base URL comes from the ServiceInfoManager each one is given.
 */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    /**
     * The context parameter carries the application-context qualifier, so it receives the
     * application's context rather than an activity's.
     */
    @Provides
    @Singleton
    fun provideRetrofitHelper(
        serviceInfoManager: ServiceInfoManager,
        @ApplicationContext context: Context,
        programDataCacheManager: ProgramDataCacheManager
    ): RetrofitHelper = RetrofitHelper(serviceInfoManager, context, programDataCacheManager)

    /**
     * Scoped as a singleton, so every injection of UserActionService shares the first instance
     * built.
     */
    @Provides
    @Singleton
    fun provideUserActionService(serviceInfoManager: ServiceInfoManager): UserActionService =
        UserActionService(serviceInfoManager)
}
