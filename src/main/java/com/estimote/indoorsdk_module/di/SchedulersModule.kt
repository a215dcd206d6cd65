/*
 * Dagger module binding SchedulerProvider to a single SchedulerProviderImpl, shared by the
 * analytics tracker and the location manager.
 */
package com.estimote.indoorsdk_module.di

import com.estimote.indoorsdk_module.common.schedulers.SchedulerProvider
import com.estimote.indoorsdk_module.common.schedulers.SchedulerProviderImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class SchedulersModule {

    @Provides @Singleton
    fun provideSchedulers(): SchedulerProvider {
        return SchedulerProviderImpl()
    }
}
