package com.estimote.cloud_plugin.proximity.dagger

import javax.inject.Scope

/**
 * Scope of the proximity cloud component: one instance of each binding annotated with it per component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ProximityCloudScope
