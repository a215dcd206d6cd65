/*
 * Dagger factory for the CloudCredentials binding. On each get it calls the module's credentials
 * method and rejects a null result.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import com.estimote.internal_plugins_api.cloud.CloudCredentials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks the module for the CloudCredentials.
 */
public final class ManagementCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory implements Factory<CloudCredentials> {
  private final ManagementCloudModule module;

  public ManagementCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(ManagementCloudModule module) {
    this.module = module;
  }

  @Override
  public CloudCredentials get() {
    // A null from the module throws NullPointerException with this message instead of reaching
    // injected classes.
    return Preconditions.checkNotNull(
        module.provideCloudCredentials$cloud_plugin_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; same as the constructor.
   */
  public static Factory<CloudCredentials> create(ManagementCloudModule module) {
    return new ManagementCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(module);
  }
}
