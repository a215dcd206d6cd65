/*
 * Sets the proximityCloud field of an existing EstimoteProximityCloudFactory from a ProximityCloud
 * provider kept since construction. The constructor and create only store the provider, so nothing
 * is resolved until injectMembers runs.
 */
package com.estimote.cloud_plugin.proximity;

import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the proximityCloud field of an EstimoteProximityCloudFactory, which is built outside the
 * graph.
 */
public final class EstimoteProximityCloudFactory_MembersInjector
    implements MembersInjector<EstimoteProximityCloudFactory> {
  private final Provider<ProximityCloud> proximityCloudProvider;

  public EstimoteProximityCloudFactory_MembersInjector(Provider<ProximityCloud> proximityCloudProvider) {
    this.proximityCloudProvider = proximityCloudProvider;
  }

  public static MembersInjector<EstimoteProximityCloudFactory> create(
      Provider<ProximityCloud> proximityCloudProvider) {
    return new EstimoteProximityCloudFactory_MembersInjector(proximityCloudProvider);
  }

  @Override
  public void injectMembers(EstimoteProximityCloudFactory instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection, so injecting the same instance twice asks it twice
    // and overwrites the field with the newer result.
    instance.proximityCloud = proximityCloudProvider.get();
  }
}
