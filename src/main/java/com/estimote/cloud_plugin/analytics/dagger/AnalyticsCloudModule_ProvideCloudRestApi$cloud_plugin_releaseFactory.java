/*
 * Builds the AnalyticsCloudRestApi on each get by taking a CloudApiFactory from its provider and
 * handing it to the module. The CloudApiFactory provider the component passes in is not cached,
 * but the component wraps this factory in DoubleCheck. In practice a CloudApiFactory is therefore
 * requested only for the first successful build, and the built API is reused after that. A null
 * rest API throws NullPointerException.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.cloud_plugin.analytics.rest.AnalyticsCloudRestApi;
import com.estimote.cloud_plugin.common.CloudApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory
    implements Factory<AnalyticsCloudRestApi> {
  private final AnalyticsCloudModule module;

  private final Provider<CloudApiFactory> cloudApiFactoryProvider;

  public AnalyticsCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(
      AnalyticsCloudModule module, Provider<CloudApiFactory> cloudApiFactoryProvider) {
    this.module = module;
    this.cloudApiFactoryProvider = cloudApiFactoryProvider;
  }

  @Override
  public AnalyticsCloudRestApi get() {
    return Preconditions.checkNotNull(
        module.provideCloudRestApi$cloud_plugin_release(cloudApiFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsCloudRestApi> create(
      AnalyticsCloudModule module, Provider<CloudApiFactory> cloudApiFactoryProvider) {
    return new AnalyticsCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(
        module, cloudApiFactoryProvider);
  }
}
