/*
 * Dagger module wiring analytics and cloud access from an Android Context, the Location and cloud
 * credentials. Requests to the indoor cloud API carry headers built from the credentials and a
 * user agent, which is encoded with a shared ASCII encoder. The resulting
 * PositioningParametersSource goes to the analytics tracker, along with an SQLite-backed event
 * repository, general info for the location, a date formatter, a timer and schedulers.
 */
package com.estimote.indoorsdk_module.di

import android.content.Context
import android.os.Build
import com.estimote.indoorsdk_module.analytics.AnalyticsEventTracker
import com.estimote.indoorsdk_module.analytics.AnalyticsTracker
import com.estimote.indoorsdk_module.analytics.EventRepository
import com.estimote.indoorsdk_module.analytics.GeneralInfo
import com.estimote.indoorsdk_module.analytics.GeneralInfoFactory
import com.estimote.indoorsdk_module.analytics.SqliteEventRepository
import com.estimote.indoorsdk_module.cloud.CloudUserAgentProvider
import com.estimote.indoorsdk_module.cloud.HeaderInterceptor
import com.estimote.indoorsdk_module.cloud.IndoorCloudApi
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.source.ApiPositioningParametersSource
import com.estimote.indoorsdk_module.cloud.source.PositioningParametersSource
import com.estimote.indoorsdk_module.common.schedulers.SchedulerProvider
import com.estimote.indoorsdk_module.common.time.DateFormatter
import com.estimote.indoorsdk_module.common.time.Timer
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import dagger.Module
import dagger.Provides
import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder
import javax.inject.Singleton

@Module
internal class IndoorSdkModule(private val context: Context,
                      private val location: Location,
                      private val cloudCredentials: CloudCredentials
) {

    /**
     * The leading 10 is passed to AnalyticsEventTracker as given. The cloud source parameter here
     * is the same singleton returned by provideCloudApi.
     */
    @Provides @Singleton fun provideAnalyticsManager(generalInfo: GeneralInfo,
                                                     analyticsEventRepository: EventRepository,
                                                     analyticsCloudManager: PositioningParametersSource,
                                                     dateFormatter: DateFormatter,
                                                     timer: Timer,
                                                     schedulers: SchedulerProvider): AnalyticsTracker =
            AnalyticsEventTracker(10, generalInfo, analyticsEventRepository, analyticsCloudManager, dateFormatter, timer, schedulers)

    @Provides @Singleton
    fun provideGeneralInfo(): GeneralInfo {
        // A new GeneralInfoFactory is made on each call, but as a singleton binding this runs once
        // per component.
        return GeneralInfoFactory().createGeneralInfo(context, location)
    }

    @Provides @Singleton
    fun provideCloudApi(userAgentProvider: CloudUserAgentProvider): PositioningParametersSource {
        // The interceptor holds the context, the credentials and the user agent provider, and the
        // client built with it is kept inside the returned source.
        val headers = HeaderInterceptor(context, cloudCredentials, userAgentProvider)
        val indoorCloudApi = IndoorCloudApi.create(IndoorCloudApi.baseUrl, headers)
        return ApiPositioningParametersSource(indoorCloudApi)
    }

    @Provides @Singleton
    fun provideUserAgentProvider(asciiEncoder: CharsetEncoder): CloudUserAgentProvider {
        // The SDK info combines fixed name and version strings with the running device's Android
        // release.
        return CloudUserAgentProvider(context, CloudSdkInfo("0.8.0", "ExampleIndoorSDK", Build.VERSION.RELEASE), asciiEncoder)
    }

    @Provides @Singleton
    fun provideAnalyticsEventRepository(): EventRepository {
        return SqliteEventRepository(context)
    }

    @Provides @Singleton
    fun provideAsciiEncoder(): CharsetEncoder {
        // One encoder instance is shared by every consumer in this component, since the binding is
        // a singleton.
        return Charset.forName("ASCII").newEncoder()
    }
}
