/*
 * Supplies the CharsetEncoder from IndoorSdkModule as a Dagger Factory. get() asks the module
 * again on every call, keeps no instance of its own, and rejects a null result.
 */
package com.estimote.indoorsdk_module.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

public final class IndoorSdkModule_ProvideAsciiEncoderFactory implements Factory<CharsetEncoder> {
  private final IndoorSdkModule module;

  public IndoorSdkModule_ProvideAsciiEncoderFactory(IndoorSdkModule module) {
    // The assert runs only when JVM assertions are enabled. Otherwise a null module is stored and
    // fails with a NullPointerException at get().
    assert module != null;
    this.module = module;
  }

  @Override public CharsetEncoder get() {
    // A null from provideAsciiEncoder throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.provideAsciiEncoder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CharsetEncoder> create(IndoorSdkModule module) {
    return new IndoorSdkModule_ProvideAsciiEncoderFactory(module);
  }
}
