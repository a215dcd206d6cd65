/*
 * Dagger component over ManagementCloudModule whose only job is filling a ManagementCloudFactory's
 * injected field.
 */
package com.estimote.cloud_plugin.management.internal.dagger

import com.estimote.cloud_plugin.management.ManagementCloudFactory
import dagger.Component

@Component(modules = [ManagementCloudModule::class])
@ManagementCloudScope
internal interface ManagementCloudComponent {
    fun inject(managementCloudFactory: ManagementCloudFactory)
}
