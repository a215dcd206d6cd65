package com.estimote.cloud_plugin.analytics.dagger

import javax.inject.Scope

/**
 * Scope of the analytics cloud component: one instance of each binding annotated with it per component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class AnalyticsCloudScope
