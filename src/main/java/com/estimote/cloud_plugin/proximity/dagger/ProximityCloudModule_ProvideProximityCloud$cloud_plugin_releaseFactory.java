/*
 * Supplies a ProximityCloud through the module's provideProximityCloud$cloud_plugin_release, fed
 * by a ProximityCloudRestApi provider. Nothing is resolved at construction or in create. The rest
 * api is fetched only when get runs, so any cost of building it is paid then.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import com.estimote.cloud_plugin.proximity.rest.ProximityCloudRestApi;
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Asks the module for the ProximityCloud, handing it the ProximityCloudRestApi from its provider.
 */
public final class ProximityCloudModule_ProvideProximityCloud$cloud_plugin_releaseFactory implements Factory<ProximityCloud> {
  private final ProximityCloudModule module;

  private final Provider<ProximityCloudRestApi> proximityCloudRestApiProvider;

  public ProximityCloudModule_ProvideProximityCloud$cloud_plugin_releaseFactory(ProximityCloudModule module, Provider<ProximityCloudRestApi> proximityCloudRestApiProvider) {
    this.module = module;
    this.proximityCloudRestApiProvider = proximityCloudRestApiProvider;
  }

  @Override
  public ProximityCloud get() {
    // The rest api is resolved before the module call, and an exception thrown there passes
    // straight out of get. A null ProximityCloud becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideProximityCloud$cloud_plugin_release(proximityCloudRestApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityCloud> create(ProximityCloudModule module, Provider<ProximityCloudRestApi> proximityCloudRestApiProvider) {
    return new ProximityCloudModule_ProvideProximityCloud$cloud_plugin_releaseFactory(module, proximityCloudRestApiProvider);
  }
}
