/*
 * Adapts the module's credentials method to Dagger's Factory interface. Each get calls the module
 * again and rejects a null result. The component wraps this factory in DoubleCheck, so the module
 * method runs only once per component.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.internal_plugins_api.cloud.CloudCredentials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecureCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory
    implements Factory<CloudCredentials> {
  private final SecureCloudModule module;

  public SecureCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(
      SecureCloudModule module) {
    this.module = module;
  }

  @Override
  public CloudCredentials get() {
    // A null from the module throws NullPointerException with this message, rather than letting
    // null reach the authorization interceptors.
    return Preconditions.checkNotNull(
        module.provideCloudCredentials$cloud_plugin_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudCredentials> create(SecureCloudModule module) {
    return new SecureCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(module);
  }
}
