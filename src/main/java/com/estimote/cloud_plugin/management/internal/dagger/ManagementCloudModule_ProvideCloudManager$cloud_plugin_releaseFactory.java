/*
 * Dagger factory for the ManagementCloud binding. get resolves the REST API from its provider,
 * passes it to the module's provider method and checks that the result is not null.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import com.estimote.cloud_plugin.management.internal.rest.ManagementCloudRestApi;
import com.estimote.internal_plugins_api.cloud.management.ManagementCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Asks the module for the ManagementCloud, handing it the ManagementCloudRestApi from its provider.
 */
public final class ManagementCloudModule_ProvideCloudManager$cloud_plugin_releaseFactory implements Factory<ManagementCloud> {
  private final ManagementCloudModule module;

  /**
   * A provider, not an instance, so the REST API is resolved only when get runs.
   */
  private final Provider<ManagementCloudRestApi> restApiManagementProvider;

  public ManagementCloudModule_ProvideCloudManager$cloud_plugin_releaseFactory(ManagementCloudModule module, Provider<ManagementCloudRestApi> restApiManagementProvider) {
    this.module = module;
    this.restApiManagementProvider = restApiManagementProvider;
  }

  @Override
  public ManagementCloud get() {
    // The REST API is resolved first, so a failure there stops before the module is called. A null
    // ManagementCloud throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCloudManager$cloud_plugin_release(restApiManagementProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ManagementCloud> create(ManagementCloudModule module, Provider<ManagementCloudRestApi> restApiManagementProvider) {
    return new ManagementCloudModule_ProvideCloudManager$cloud_plugin_releaseFactory(module, restApiManagementProvider);
  }
}
