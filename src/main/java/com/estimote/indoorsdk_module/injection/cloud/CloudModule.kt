/*
 * Supplies Dagger with the cloud objects built from the given context and credentials. An ASCII
 * charset encoder feeds the user-agent provider. That provider feeds the header interceptor, which
 * the API client behind the returned manager uses.
 */
package com.estimote.indoorsdk_module.injection.cloud

import android.content.Context
import android.os.Build

import com.estimote.indoorsdk_module.cloud.CloudUserAgentProvider
import com.estimote.indoorsdk_module.cloud.CloudLocationManager
import com.estimote.indoorsdk_module.cloud.HeaderInterceptor
import com.estimote.indoorsdk_module.cloud.IndoorCloudApi
import com.estimote.indoorsdk_module.cloud.IndoorCloudManager
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo

import dagger.Module
import dagger.Provides

import java.nio.charset.Charset

import java.nio.charset.CharsetEncoder

@Module
internal class CloudModule(private val context: Context,
                           private val cloudCredentials: CloudCredentials) {

    /**
     * Dagger passes this encoder to provideUserAgentProvider because it is the only CharsetEncoder
     * binding. The method is unscoped, so each request for it creates a new encoder.
     */
    @Provides
    fun provideAsciiEncoder() = Charset.forName("ASCII").newEncoder()

    @Provides
    fun provideUserAgentProvider(asciiEncoder: CharsetEncoder)
            : CloudUserAgentProvider {
        // Build.VERSION.RELEASE adds the device's Android release string to the SDK info.
        val sdkInfo = CloudSdkInfo(
                "0.8.0",
                "ExampleIndoorSDK",
                Build.VERSION.RELEASE
        )

        return CloudUserAgentProvider(context, sdkInfo, asciiEncoder)
    }

    @Provides
    fun provideCloudManager(cloudUserAgentProvider: CloudUserAgentProvider): IndoorCloudManager {
        val headerInterceptor = HeaderInterceptor(context,
                cloudCredentials,
                cloudUserAgentProvider)

        // The client targets IndoorCloudApi.baseUrl, and the interceptor adds headers built from
        // the context, credentials and user agent.
        return CloudLocationManager(IndoorCloudApi.create(IndoorCloudApi.baseUrl,
                headerInterceptor))
    }
}
