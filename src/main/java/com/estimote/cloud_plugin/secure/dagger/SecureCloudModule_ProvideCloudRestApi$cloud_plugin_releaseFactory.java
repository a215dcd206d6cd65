/*
 * Produces the SecureCloudRestApi by fetching a CloudApiFactory from its provider and passing it
 * to the module on each get. The dependency is fetched inside get, not in the constructor, so the
 * whole graph can be wired before any object exists.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.cloud_plugin.common.CloudApiFactory;
import com.estimote.cloud_plugin.secure.rest.SecureCloudRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecureCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory
    implements Factory<SecureCloudRestApi> {
  private final SecureCloudModule module;

  private final Provider<CloudApiFactory> cloudApiFactoryProvider;

  public SecureCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(
      SecureCloudModule module, Provider<CloudApiFactory> cloudApiFactoryProvider) {
    this.module = module;
    this.cloudApiFactoryProvider = cloudApiFactoryProvider;
  }

  @Override
  public SecureCloudRestApi get() {
    // The CloudApiFactory provider is not cached by the component, so each call here may receive a
    // different factory. The component's DoubleCheck wrap limits this to a single call; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCloudRestApi$cloud_plugin_release(cloudApiFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SecureCloudRestApi> create(
      SecureCloudModule module, Provider<CloudApiFactory> cloudApiFactoryProvider) {
    return new SecureCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(
        module, cloudApiFactoryProvider);
  }
}
