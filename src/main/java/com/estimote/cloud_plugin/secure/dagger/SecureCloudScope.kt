package com.estimote.cloud_plugin.secure.dagger

import javax.inject.Scope

/**
 * Custom scope for the secure cloud component. Dagger creates only one instance of each binding
 * annotated with it per component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class SecureCloudScope
