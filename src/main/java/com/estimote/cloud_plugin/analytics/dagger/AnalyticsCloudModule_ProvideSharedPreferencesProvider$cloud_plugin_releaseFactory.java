/*
 * Supplies the SharedPreferencesProvider from the module's no-argument method on each get,
 * rejecting null with a NullPointerException. The component caches the result through DoubleCheck
 * and passes it, together with the credentials, into the authorization header interceptor. Every
 * authorization interceptor built there therefore shares one preferences object.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.cloud_plugin.common.SharedPreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory
    implements Factory<SharedPreferencesProvider> {
  private final AnalyticsCloudModule module;

  public AnalyticsCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(
      AnalyticsCloudModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferencesProvider get() {
    return Preconditions.checkNotNull(
        module.provideSharedPreferencesProvider$cloud_plugin_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferencesProvider> create(AnalyticsCloudModule module) {
    return new AnalyticsCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(
        module);
  }
}
