/*
 * Puts CloudUserAgentProvider into the graph. get() first pulls an encoder from the injected
 * provider, then passes it to IndoorSdkModule.provideUserAgentProvider and checks the result for
 * null.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.cloud.CloudUserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

import javax.inject.Provider;

/**
 * Builds a CloudUserAgentProvider from an encoder that comes from the injected provider, not
 * straight from the module.
 */
public final class IndoorSdkModule_ProvideUserAgentProviderFactory implements Factory<CloudUserAgentProvider> {
  private final IndoorSdkModule module;
  private final Provider<CharsetEncoder> encoderProvider;

  public IndoorSdkModule_ProvideUserAgentProviderFactory(IndoorSdkModule module, Provider<CharsetEncoder> encoderProvider) {
    assert module != null;
    this.module = module;
    // Like the module check, this one holds only with assertions on. A null provider otherwise
    // fails at get() when encoderProvider.get() is called.
    assert encoderProvider != null;
    this.encoderProvider = encoderProvider;
  }

  @Override public CloudUserAgentProvider get() {
    // encoderProvider.get() runs before the module method, so an exception from it propagates and
    // the module is never reached. Each get() asks the provider again, so whether the encoder is
    // shared depends on that provider.
    return Preconditions.checkNotNull(module.provideUserAgentProvider(encoderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudUserAgentProvider> create(IndoorSdkModule module,
      Provider<CharsetEncoder> encoderProvider) {
    return new IndoorSdkModule_ProvideUserAgentProviderFactory(module, encoderProvider);
  }
}
