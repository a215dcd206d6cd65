/*
 * Produces the Gson instance on each get by asking the module to build it from a GsonFactory
 * obtained from gsonFactoryProvider. The component passes in a GsonFactory provider that is not
 * wrapped, but it caches this factory through DoubleCheck. As a result, a GsonFactory is fetched
 * only when Gson is first built successfully. A null Gson throws NullPointerException.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.cloud_plugin.common.GsonFactory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsCloudModule_ProvideGson$cloud_plugin_releaseFactory
    implements Factory<Gson> {
  private final AnalyticsCloudModule module;

  private final Provider<GsonFactory> gsonFactoryProvider;

  public AnalyticsCloudModule_ProvideGson$cloud_plugin_releaseFactory(
      AnalyticsCloudModule module, Provider<GsonFactory> gsonFactoryProvider) {
    this.module = module;
    this.gsonFactoryProvider = gsonFactoryProvider;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson$cloud_plugin_release(gsonFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(
      AnalyticsCloudModule module, Provider<GsonFactory> gsonFactoryProvider) {
    return new AnalyticsCloudModule_ProvideGson$cloud_plugin_releaseFactory(
        module, gsonFactoryProvider);
  }
}
