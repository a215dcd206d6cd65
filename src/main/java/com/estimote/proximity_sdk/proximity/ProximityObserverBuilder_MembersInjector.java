/*
 * Each injectMembers call asks the provider again, so whether a builder gets a shared observer or
 * a new one depends on that provider. The field is written directly, which is why it must stay
 * reachable from this package.
 */
package com.estimote.proximity_sdk.proximity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the proximityObserver field of a ProximityObserverBuilder, which is built outside the
 * graph.
 */
public final class ProximityObserverBuilder_MembersInjector
    implements MembersInjector<ProximityObserverBuilder> {
  private final Provider<ProximityObserver> proximityObserverProvider;

  public ProximityObserverBuilder_MembersInjector(
      Provider<ProximityObserver> proximityObserverProvider) {
    this.proximityObserverProvider = proximityObserverProvider;
  }

  public static MembersInjector<ProximityObserverBuilder> create(
      Provider<ProximityObserver> proximityObserverProvider) {
    return new ProximityObserverBuilder_MembersInjector(proximityObserverProvider);
  }

  @Override
  public void injectMembers(ProximityObserverBuilder instance) {
    // A null instance is rejected before the provider is asked, so no observer is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.proximityObserver = proximityObserverProvider.get();
  }
}
