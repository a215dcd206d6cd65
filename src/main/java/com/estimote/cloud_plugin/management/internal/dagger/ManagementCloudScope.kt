package com.estimote.cloud_plugin.management.internal.dagger

import javax.inject.Scope

/**
 * Scope of the management cloud component: one instance of each binding annotated with it per component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ManagementCloudScope
