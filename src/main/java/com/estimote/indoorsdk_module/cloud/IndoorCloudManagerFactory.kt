/*
 * Builds an IndoorCloudManager from a context and cloud credentials by constructing a dependency
 * component around a CloudModule and letting it inject the manager into this factory's field,
 * which create then returns.
 */
package com.estimote.indoorsdk_module.cloud

import android.content.Context
import android.support.annotation.Keep
import com.estimote.indoorsdk_module.injection.cloud.CloudModule
import com.estimote.indoorsdk_module.injection.cloud.CloudComponentImpl
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import javax.inject.Inject

@Keep
class IndoorCloudManagerFactory() {

    /**
     * Set only by inject(this) inside create; reading it before create has run throws, as with any
     * unset lateinit property.
     */
    @Inject
    internal lateinit var indoorCloudManager: IndoorCloudManager

    fun create(context: Context, cloudCredentials: CloudCredentials): IndoorCloudManager {

        // Each create call builds a fresh component from the given context and credentials.
        CloudComponentImpl
                .builder()
                .setModule(CloudModule(context, cloudCredentials))
                .build()
                .inject(this)

        return indoorCloudManager
    }
}
