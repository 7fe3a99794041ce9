/*
 * Declares the Hilt providers that the Dagger factories in this package call, all scoped
 * @Singleton so the component builds each value once and reuses it. The repository methods build
 * nothing: each returns its argument typed as its interface. FeedsActionRepository is taken from
 * the FeedRepository binding rather than from the implementation. The companion names decide which
 * files Room opens.
 */
package com.weldatra.advodroid.dinjection.modules

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import com.weldatra.advodroid.cache.CacheApplicationDataBase
import com.weldatra.advodroid.dataprovider.ApplicationDataBase
import com.weldatra.advodroid.dataprovider.Migration
import com.weldatra.advodroid.datarepository.assistant.AssistantDataRepository
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository
import com.weldatra.advodroid.datarepository.channels.ChannelDataRepository
import com.weldatra.advodroid.datarepository.channels.ChannelRepository
import com.weldatra.advodroid.datarepository.feeds.FeedDataRepository
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import com.weldatra.advodroid.datarepository.feeds.FeedsActionRepository
import com.weldatra.advodroid.datarepository.notificationcenter.NotificationCenterDataRepository
import com.weldatra.advodroid.datarepository.notificationcenter.NotificationCenterRepository
import com.weldatra.advodroid.datarepository.profile.ProfileDataRepository
import com.weldatra.advodroid.datarepository.profile.ProfileRepository
import com.weldatra.advodroid.datarepository.programs.ProgramsDataRepository
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository
import com.weldatra.advodroid.datarepository.search.SearchDataRepository
import com.weldatra.advodroid.datarepository.search.SearchRepository
import com.weldatra.advodroid.datarepository.workers.WorkersDataRepository
import com.weldatra.advodroid.datarepository.workers.WorkersRepository
import com.weldatra.advodroid.restrictions.RestrictionHandler
import com.weldatra.advodroid.util.helpers.ProgramDataHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Singleton

/**
 * Application-wide data bindings: the two Room databases, each repository interface bound to its
 * data implementation, and the shared helpers built from the application context.
 */
@Module
@InstallIn(SingletonComponent::class)
class DataModule {

    /**
     * The main database. Steps 19 to 24 migrate in place; any other old version is rebuilt empty,
     * since the data is refetched from the server.
     */
    @Provides
    @Singleton
    fun provideApplicationDB(@ApplicationContext context: Context): ApplicationDataBase =
        Room.databaseBuilder(context, ApplicationDataBase::class.java, APPLICATION_DB_NAME)
            .addMigrations(
                Migration.migration19To20,
                Migration.migration20To21,
                Migration.migration21To22,
                Migration.migration22To23,
                Migration.migration23To24
            )
            .fallbackToDestructiveMigration()
            .build()

    /**
     * The cache database for assistant commands and messages, kept apart from the main one.
     */
    @Provides
    @Singleton
    fun provideCacheDB(@ApplicationContext context: Context): CacheApplicationDataBase =
        Room.databaseBuilder(context, CacheApplicationDataBase::class.java, CACHE_DB_NAME)
            .fallbackToDestructiveMigration()
            .build()

    /**
     * Returns the implementation unchanged, and the singleton scope caches that first object. Each
     * ProfileRepository injection gets it, while direct ProfileDataRepository injections share it
     * only if that class is scoped too.
     */
    @Provides
    @Singleton
    fun provideProfileRepository(profileDataRepository: ProfileDataRepository): ProfileRepository =
        profileDataRepository

    /**
     * Same pattern as the profile binding: there is no wrapping, so ChannelRepository calls go
     * straight to ChannelDataRepository.
     */
    @Provides
    @Singleton
    fun provideChannelRepository(channelDataRepository: ChannelDataRepository): ChannelRepository =
        channelDataRepository

    /**
     * The misspelt method name is the one the generated factory is named after and calls, so
     * renaming it changes both.
     */
    @Provides
    @Singleton
    fun provideAssisntantRepository(assistantDataRepository: AssistantDataRepository): AssistantRepository =
        assistantDataRepository

    /**
     * Binds ProgramsRepository to the programs implementation by returning it as is.
     */
    @Provides
    @Singleton
    fun provideProgramsRepository(programsDataRepository: ProgramsDataRepository): ProgramsRepository =
        programsDataRepository

    /**
     * Its cached result is also the input to the FeedsActionRepository binding below, so both
     * interfaces resolve to one object.
     */
    @Provides
    @Singleton
    fun provideFeedRepository(feedDataRepository: FeedDataRepository): FeedRepository =
        feedDataRepository

    /**
     * FeedRepository extends FeedsActionRepository, so the action side is the same feed repository.
     */
    @Provides
    @Singleton
    fun provideFeedsActionRepository(feedRepository: FeedRepository): FeedsActionRepository =
        feedRepository

    /**
     * Exposes the notification-center implementation under its interface without copying or
     * wrapping it.
     */
    @Provides
    @Singleton
    fun provideNotificationCenterRepository(
        notificationCenterDataRepository: NotificationCenterDataRepository
    ): NotificationCenterRepository = notificationCenterDataRepository

    /**
     * Workers binding. As with the others, whatever the implementation's own lifetime, the
     * interface side keeps the first object it is given.
     */
    @Provides
    @Singleton
    fun provideWorkersRepository(workersDataRepository: WorkersDataRepository): WorkersRepository =
        workersDataRepository

    /**
     * Search binding, returning the implementation unchanged.
     */
    @Provides
    @Singleton
    fun provideSearchRepository(searchDataRepository: SearchDataRepository): SearchRepository =
        searchDataRepository

    /**
     * One CompositeDisposable for the whole process, shared by the application and the custom
     * tab receiver.
     */
    @Provides
    @Singleton
    fun provideGlobalCompositeDisposable(): CompositeDisposable = CompositeDisposable()

    /**
     * Observes the process lifecycle, as the helper outlives every activity.
     */
    @Provides
    @Singleton
    fun provideProgramDataHelper(@ApplicationContext context: Context): ProgramDataHelper =
        ProgramDataHelper(context, ProcessLifecycleOwner.get())

    /**
     * Built with no arguments, so it needs nothing from the graph, and the scope keeps one handler
     * for the component.
     */
    @Provides
    @Singleton
    fun provideRestrictionHandler(): RestrictionHandler = RestrictionHandler()

    /**
     * Room uses these names as the database file names, so changing either opens a fresh empty
     * file instead of the existing data.
     */
    companion object {
        const val APPLICATION_DB_NAME = "application_database"
        // Must differ from the main name, or both builders would open one file.
        const val CACHE_DB_NAME = "cache_application_database"
    }
}
