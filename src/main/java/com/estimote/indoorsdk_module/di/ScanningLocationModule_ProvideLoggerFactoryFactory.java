/*
 * Adapts ScanningLocationModule.provideLoggerFactory to Dagger's Factory with no dependencies.
 * get() calls the stored module and null-checks what it returns.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.logging.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields a LoggerFactory from ScanningLocationModule. Each get() calls the module again.
 */
public final class ScanningLocationModule_ProvideLoggerFactoryFactory implements Factory<LoggerFactory> {
  /**
   * Any caching of the LoggerFactory must come from the module or a wrapping provider, not from
   * this field.
   */
  private final ScanningLocationModule module;

  public ScanningLocationModule_ProvideLoggerFactoryFactory(ScanningLocationModule module) {
    // Checked only under enabled assertions.
    assert module != null;
    this.module = module;
  }

  /**
   * A null from provideLoggerFactory raises a NullPointerException.
   */
  @Override
  public LoggerFactory get() {
    return Preconditions.checkNotNull(
        module.provideLoggerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only constructs the factory. The module method is not called until get().
   */
  public static Factory<LoggerFactory> create(ScanningLocationModule module) {
    return new ScanningLocationModule_ProvideLoggerFactoryFactory(module);
  }
}
