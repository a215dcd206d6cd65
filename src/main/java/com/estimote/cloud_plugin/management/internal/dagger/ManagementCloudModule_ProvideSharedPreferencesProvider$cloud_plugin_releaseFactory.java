/*
 * Returns the module's SharedPreferencesProvider on each get and rejects null. The management
 * component caches it with DoubleCheck and passes it, together with the credentials, to
 * AuthorizationHeaderInterceptor_Factory.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import com.estimote.cloud_plugin.common.SharedPreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagementCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory implements Factory<SharedPreferencesProvider> {
  private final ManagementCloudModule module;

  public ManagementCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(
      ManagementCloudModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferencesProvider get() {
    // Fails with a NullPointerException and the message below if the module returns null.
    return Preconditions.checkNotNull(module.provideSharedPreferencesProvider$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferencesProvider> create(ManagementCloudModule module) {
    return new ManagementCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(module);
  }
}
