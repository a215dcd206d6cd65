/*
 * Produces a Logger for ScanningLocationModule in two steps. get() takes a LoggerFactory from the
 * injected provider and hands it to provideLogger, then rejects a null Logger.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.logging.Logger;
import com.estimote.indoorsdk_module.logging.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScanningLocationModule_ProvideLoggerFactory implements Factory<Logger> {
  private final ScanningLocationModule module;

  /**
   * Asked on every get() rather than once at construction, so the LoggerFactory is resolved
   * lazily.
   */
  private final Provider<LoggerFactory> loggerFactoryProvider;

  public ScanningLocationModule_ProvideLoggerFactory(
      ScanningLocationModule module, Provider<LoggerFactory> loggerFactoryProvider) {
    assert module != null;
    this.module = module;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public Logger get() {
    // The provider is resolved first. If it throws, provideLogger is not called and the exception
    // reaches the caller unchanged.
    return Preconditions.checkNotNull(
        module.provideLogger(loggerFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logger> create(
      ScanningLocationModule module, Provider<LoggerFactory> loggerFactoryProvider) {
    return new ScanningLocationModule_ProvideLoggerFactory(module, loggerFactoryProvider);
  }
}
