/*
 * Supplies a CharsetEncoder from CloudModule. get() calls provideAsciiEncoder() each time and
 * null-checks it, keeping no encoder in the factory.
 */
package com.estimote.indoorsdk_module.injection.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

public final class CloudModule_ProvideAsciiEncoderFactory implements Factory<CharsetEncoder> {
  private final CloudModule module;

  public CloudModule_ProvideAsciiEncoderFactory(CloudModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CharsetEncoder get() {
    // get() returns whatever the module makes, so whether callers share one encoder depends on
    // provideAsciiEncoder().
    return Preconditions.checkNotNull(
        module.provideAsciiEncoder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CharsetEncoder> create(CloudModule module) {
    return new CloudModule_ProvideAsciiEncoderFactory(module);
  }
}
