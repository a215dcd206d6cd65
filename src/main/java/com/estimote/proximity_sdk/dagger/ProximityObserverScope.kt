package com.estimote.proximity_sdk.dagger

import javax.inject.Scope

/**
 * One instance of each binding so annotated per ProximityObserverComponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ProximityObserverScope
