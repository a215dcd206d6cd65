/*
 * Supplies AnalyticsCloud on each get call by fetching an AnalyticsCloudRestApi from its provider
 * and passing it to the module's provide method. A null result is not handed on: it becomes a
 * NullPointerException with the message below. This class does no caching itself; the component
 * wraps it in DoubleCheck, so repeated requests reuse the first successful result.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.cloud_plugin.analytics.rest.AnalyticsCloudRestApi;
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsCloudModule_ProvideAnalyticsCloud$cloud_plugin_releaseFactory
    implements Factory<AnalyticsCloud> {
  private final AnalyticsCloudModule module;

  private final Provider<AnalyticsCloudRestApi> analyticsCloudRestApiProvider;

  public AnalyticsCloudModule_ProvideAnalyticsCloud$cloud_plugin_releaseFactory(
      AnalyticsCloudModule module, Provider<AnalyticsCloudRestApi> analyticsCloudRestApiProvider) {
    this.module = module;
    this.analyticsCloudRestApiProvider = analyticsCloudRestApiProvider;
  }

  @Override
  public AnalyticsCloud get() {
    return Preconditions.checkNotNull(
        module.provideAnalyticsCloud$cloud_plugin_release(analyticsCloudRestApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsCloud> create(
      AnalyticsCloudModule module, Provider<AnalyticsCloudRestApi> analyticsCloudRestApiProvider) {
    return new AnalyticsCloudModule_ProvideAnalyticsCloud$cloud_plugin_releaseFactory(
        module, analyticsCloudRestApiProvider);
  }
}
