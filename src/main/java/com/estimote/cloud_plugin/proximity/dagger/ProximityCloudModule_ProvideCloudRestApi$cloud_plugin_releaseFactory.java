/*
 * Supplies a ProximityCloudRestApi by passing the CloudApiFactory from its provider into the
 * module's provideCloudRestApi$cloud_plugin_release. The module and the provider are stored at
 * construction and used only in get, so the CloudApiFactory is not resolved until the first get.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import com.estimote.cloud_plugin.common.CloudApiFactory;
import com.estimote.cloud_plugin.proximity.rest.ProximityCloudRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Asks the module for the ProximityCloudRestApi, handing it the CloudApiFactory from its provider.
 */
public final class ProximityCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory implements Factory<ProximityCloudRestApi> {
  private final ProximityCloudModule module;

  private final Provider<CloudApiFactory> cloudApiFactoryProvider;

  public ProximityCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(ProximityCloudModule module, Provider<CloudApiFactory> cloudApiFactoryProvider) {
    this.module = module;
    this.cloudApiFactoryProvider = cloudApiFactoryProvider;
  }

  @Override
  public ProximityCloudRestApi get() {
    // The CloudApiFactory is fetched on every call before the module runs. A null rest api throws
    // a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.provideCloudRestApi$cloud_plugin_release(cloudApiFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityCloudRestApi> create(ProximityCloudModule module, Provider<CloudApiFactory> cloudApiFactoryProvider) {
    return new ProximityCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(module, cloudApiFactoryProvider);
  }
}
