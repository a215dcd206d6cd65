/*
 * Connects CloudModule's encoder to its user-agent provider. get() pulls a CharsetEncoder from the
 * injected provider, passes it to provideUserAgentProvider and null-checks the result.
 */
package com.estimote.indoorsdk_module.injection.cloud;

import com.estimote.indoorsdk_module.cloud.CloudUserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

import javax.inject.Provider;

/**
 * Builds the CloudUserAgentProvider from the module, using the encoder supplied by the given
 * provider.
 */
public final class CloudModule_ProvideUserAgentProviderFactory implements Factory<CloudUserAgentProvider> {
  private final CloudModule module;

  /**
   * Kept as a Provider rather than an encoder, so the encoder is fetched on each get() instead of
   * at construction.
   */
  private final Provider<CharsetEncoder> charsetEncoderProvider;

  public CloudModule_ProvideUserAgentProviderFactory(
      CloudModule module, Provider<CharsetEncoder> charsetEncoderProvider) {
    assert module != null;
    this.module = module;
    assert charsetEncoderProvider != null;
    this.charsetEncoderProvider = charsetEncoderProvider;
  }

  @Override
  public CloudUserAgentProvider get() {
    // If charsetEncoderProvider.get() throws, the exception propagates unchanged and
    // provideUserAgentProvider is never called. A null user-agent provider becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideUserAgentProvider(charsetEncoderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor; both arguments are stored without being called.
   */
  public static Factory<CloudUserAgentProvider> create(
      CloudModule module, Provider<CharsetEncoder> charsetEncoderProvider) {
    return new CloudModule_ProvideUserAgentProviderFactory(module, charsetEncoderProvider);
  }
}
