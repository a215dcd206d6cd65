/*
 * Supplies CloudCredentials by calling the module's no-argument provide method on each get, with
 * no dependencies of its own. Preconditions.checkNotNull turns a null return into a
 * NullPointerException with the fixed message. The component wraps this in DoubleCheck, so callers
 * share one cached credentials object.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.internal_plugins_api.cloud.CloudCredentials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory
    implements Factory<CloudCredentials> {
  private final AnalyticsCloudModule module;

  public AnalyticsCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(
      AnalyticsCloudModule module) {
    this.module = module;
  }

  @Override
  public CloudCredentials get() {
    return Preconditions.checkNotNull(
        module.provideCloudCredentials$cloud_plugin_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudCredentials> create(AnalyticsCloudModule module) {
    return new AnalyticsCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(module);
  }
}
