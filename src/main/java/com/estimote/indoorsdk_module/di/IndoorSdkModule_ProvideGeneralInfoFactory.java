/*
 * Supplies GeneralInfo from IndoorSdkModule through a Factory. Its get() calls the module on each
 * request and turns a null result into a NullPointerException with the message below.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.analytics.GeneralInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IndoorSdkModule_ProvideGeneralInfoFactory implements Factory<GeneralInfo> {
  private final IndoorSdkModule module;

  public IndoorSdkModule_ProvideGeneralInfoFactory(IndoorSdkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public GeneralInfo get() {
    // Nothing is cached here: two get() calls make two provideGeneralInfo() calls.
    return Preconditions.checkNotNull(module.provideGeneralInfo(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeneralInfo> create(IndoorSdkModule module) {
    return new IndoorSdkModule_ProvideGeneralInfoFactory(module);
  }
}
