/*
 * Dagger component that uses CloudModule to fill injectable members of an
 * IndoorCloudManagerFactory.
 */
package com.estimote.indoorsdk_module.injection.cloud

import com.estimote.indoorsdk_module.cloud.IndoorCloudManagerFactory

import dagger.Component

@Component(modules = arrayOf(CloudModule::class))
internal interface CloudComponent {
    fun inject(cloudManagerFactory: IndoorCloudManagerFactory)
}
