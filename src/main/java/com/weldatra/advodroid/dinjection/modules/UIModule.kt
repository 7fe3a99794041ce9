package com.weldatra.advodroid.dinjection.modules

import com.weldatra.advodroid.ui.ProgramDrawableFactory
import com.weldatra.advodroid.util.EventQueue
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * UI helpers. EventQueue is the process-wide throttle, so the module hands out that one instance;
 * ProgramDrawableFactory is unscoped and made new for each injection.
 */
@Module
@InstallIn(SingletonComponent::class)
class UIModule {

    @Provides
    @Singleton
    fun provideEventQueue(): EventQueue = EventQueue.instance

    @Provides
    fun provideProgramDrawableFactory(): ProgramDrawableFactory = ProgramDrawableFactory()
}
