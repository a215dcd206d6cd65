/*
 * Fills the analyticsCloud field of a factory instance from the provider it holds. The component
 * builds one of these through create and calls injectMembers for each instance it injects. A value
 * is requested from the provider on every injection, so whether instances share one AnalyticsCloud
 * depends on that provider.
 */
package com.estimote.cloud_plugin.analytics;

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EstimoteAnalyticsCloudFactory_MembersInjector
    implements MembersInjector<EstimoteAnalyticsCloudFactory> {
  private final Provider<AnalyticsCloud> analyticsCloudProvider;

  public EstimoteAnalyticsCloudFactory_MembersInjector(
      Provider<AnalyticsCloud> analyticsCloudProvider) {
    this.analyticsCloudProvider = analyticsCloudProvider;
  }

  public static MembersInjector<EstimoteAnalyticsCloudFactory> create(
      Provider<AnalyticsCloud> analyticsCloudProvider) {
    return new EstimoteAnalyticsCloudFactory_MembersInjector(analyticsCloudProvider);
  }

  @Override
  public void injectMembers(EstimoteAnalyticsCloudFactory instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsCloud = analyticsCloudProvider.get();
  }
}
