/*
 * Exposes the module's no-argument SharedPreferencesProvider method as a Dagger Factory. The
 * component caches the result, and the authorization header interceptor is its only consumer
 * there.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.cloud_plugin.common.SharedPreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecureCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory
    implements Factory<SharedPreferencesProvider> {
  private final SecureCloudModule module;

  public SecureCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(
      SecureCloudModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferencesProvider get() {
    // Each get calls the module again; only the component's DoubleCheck wrap keeps this to one
    // call. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSharedPreferencesProvider$cloud_plugin_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferencesProvider> create(SecureCloudModule module) {
    return new SecureCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(
        module);
  }
}
