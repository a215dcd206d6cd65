/*
 * Produces the Gson instance by passing a GsonFactory, fetched on each get, to the module. The
 * component supplies GsonFactory_Factory and caches the resulting Gson. The CloudApiFactory
 * therefore receives one shared Gson.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.cloud_plugin.common.GsonFactory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecureCloudModule_ProvideGson$cloud_plugin_releaseFactory implements Factory<Gson> {
  private final SecureCloudModule module;

  private final Provider<GsonFactory> gsonFactoryProvider;

  public SecureCloudModule_ProvideGson$cloud_plugin_releaseFactory(
      SecureCloudModule module, Provider<GsonFactory> gsonFactoryProvider) {
    this.module = module;
    this.gsonFactoryProvider = gsonFactoryProvider;
  }

  @Override
  public Gson get() {
    // The GsonFactory is fetched only at this point, so nothing is built until Gson is first
    // requested. A null Gson from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideGson$cloud_plugin_release(gsonFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(
      SecureCloudModule module, Provider<GsonFactory> gsonFactoryProvider) {
    return new SecureCloudModule_ProvideGson$cloud_plugin_releaseFactory(
        module, gsonFactoryProvider);
  }
}
