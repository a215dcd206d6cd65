/*
 * Builds the IndoorCloudManager. get() resolves a CloudUserAgentProvider from the injected
 * provider, passes it to CloudModule.provideCloudManager and rejects a null manager.
 */
package com.estimote.indoorsdk_module.injection.cloud;

import com.estimote.indoorsdk_module.cloud.CloudUserAgentProvider;
import com.estimote.indoorsdk_module.cloud.IndoorCloudManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudModule_ProvideCloudManagerFactory implements Factory<IndoorCloudManager> {
  private final CloudModule module;

  /**
   * Supplies the CloudUserAgentProvider that provideCloudManager takes; it is asked once per
   * get().
   */
  private final Provider<CloudUserAgentProvider> cloudClientProvider;

  public CloudModule_ProvideCloudManagerFactory(
      CloudModule module, Provider<CloudUserAgentProvider> cloudClientProvider) {
    assert module != null;
    this.module = module;
    assert cloudClientProvider != null;
    this.cloudClientProvider = cloudClientProvider;
  }

  @Override
  public IndoorCloudManager get() {
    // The user-agent provider is resolved before the module runs, so a failure there stops the
    // call before any manager is made.
    return Preconditions.checkNotNull(
        module.provideCloudManager(cloudClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IndoorCloudManager> create(
      CloudModule module, Provider<CloudUserAgentProvider> cloudClientProvider) {
    return new CloudModule_ProvideCloudManagerFactory(module, cloudClientProvider);
  }
}
