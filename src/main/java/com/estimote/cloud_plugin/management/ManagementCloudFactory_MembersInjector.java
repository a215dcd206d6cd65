/*
 * Dagger members injector for ManagementCloudFactory. It holds a provider of ManagementCloud, and
 * on injectMembers it writes that provider's result into the factory's field.
 */
package com.estimote.cloud_plugin.management;

import com.estimote.internal_plugins_api.cloud.management.ManagementCloud;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the managementCloud field of a ManagementCloudFactory, which is built outside the graph.
 */
public final class ManagementCloudFactory_MembersInjector implements MembersInjector<ManagementCloudFactory> {
  private final Provider<ManagementCloud> managementCloudProvider;

  public ManagementCloudFactory_MembersInjector(Provider<ManagementCloud> managementCloudProvider) {
    this.managementCloudProvider = managementCloudProvider;
  }

  public static MembersInjector<ManagementCloudFactory> create(
      Provider<ManagementCloud> managementCloudProvider) {
    return new ManagementCloudFactory_MembersInjector(managementCloudProvider);
  }

  @Override
  public void injectMembers(ManagementCloudFactory instance) {
    // Rejects null before touching the provider, so a null target never resolves a
    // ManagementCloud.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether the object is new depends on the provider's
    // scope.
    instance.managementCloud = managementCloudProvider.get();
  }
}
