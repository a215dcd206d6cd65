/*
 * Dagger module for time handling: a date formatter tied to the default locale and a system-backed
 * timer.
 */
package com.estimote.indoorsdk_module.di

import com.estimote.indoorsdk_module.common.time.DateFormatter
import com.estimote.indoorsdk_module.common.time.DateFormatterImpl
import com.estimote.indoorsdk_module.common.time.Timer
import com.estimote.indoorsdk_module.common.time.SystemTimer
import dagger.Module
import dagger.Provides
import java.util.Locale
import javax.inject.Singleton

@Module
internal class LocaleModule {

    @Provides @Singleton
    fun provideDateFormatter(locale: Locale): DateFormatter {
        return DateFormatterImpl(locale)
    }

    @Provides @Singleton
    fun provideTimer(): Timer {
        return SystemTimer()
    }

    @Provides @Singleton
    fun provideLocale(): Locale {
        // The default locale is read once, on first request, so later changes to it do not reach
        // the singleton DateFormatter.
        return Locale.getDefault()
    }
}
