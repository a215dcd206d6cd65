/*
 * Adapts IndoorSdkModule.provideCloudApi to Dagger's Factory. On each get(), the stored provider
 * supplies a CloudUserAgentProvider, which is passed to the module method, and the result is
 * checked for null.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.cloud.CloudUserAgentProvider;
import com.estimote.indoorsdk_module.cloud.source.PositioningParametersSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the PositioningParametersSource from a CloudUserAgentProvider via provideCloudApi.
 */
public final class IndoorSdkModule_ProvideCloudApiFactory implements Factory<PositioningParametersSource> {
  /**
   * The same module instance serves every get().
   */
  private final IndoorSdkModule module;

  /**
   * Not resolved in the constructor, so the client is built no earlier than the first get().
   */
  private final Provider<CloudUserAgentProvider> cloudClientProvider;

  public IndoorSdkModule_ProvideCloudApiFactory(
      IndoorSdkModule module, Provider<CloudUserAgentProvider> cloudClientProvider) {
    // Assertion-only check. With assertions off, a null module fails on the first get().
    assert module != null;
    this.module = module;
    assert cloudClientProvider != null;
    this.cloudClientProvider = cloudClientProvider;
  }

  /**
   * The client is fetched per call. A null source raises a NullPointerException.
   */
  @Override
  public PositioningParametersSource get() {
    return Preconditions.checkNotNull(
        module.provideCloudApi(cloudClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only constructs the factory and does not call the module method.
   */
  public static Factory<PositioningParametersSource> create(
      IndoorSdkModule module, Provider<CloudUserAgentProvider> cloudClientProvider) {
    return new IndoorSdkModule_ProvideCloudApiFactory(module, cloudClientProvider);
  }
}
