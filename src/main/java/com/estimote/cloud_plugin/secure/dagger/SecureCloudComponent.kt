/*
 * Dagger component that builds SecureCloudModule's bindings and injects the members of
 * EstimoteSecureCloudFactory.
 */
package com.estimote.cloud_plugin.secure.dagger

import com.estimote.cloud_plugin.secure.EstimoteSecureCloudFactory
import dagger.Component

@Component(modules = [SecureCloudModule::class])
@SecureCloudScope
internal interface SecureCloudComponent {

    fun inject(secureCloudFactory: EstimoteSecureCloudFactory)
}
