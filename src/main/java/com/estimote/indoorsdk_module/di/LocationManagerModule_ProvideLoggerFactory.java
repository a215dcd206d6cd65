/*
 * Adapts LocationManagerModule.provideLogger to Dagger's Factory. get() first asks the stored
 * provider for a LoggerFactory, then hands it to the module and null-checks the Logger returned.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.logging.Logger;
import com.estimote.indoorsdk_module.logging.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Yields a Logger built by LocationManagerModule.provideLogger from a
 * LoggerFactory.
 */
public final class LocationManagerModule_ProvideLoggerFactory implements Factory<Logger> {
  /**
   * The same module instance is used for every Logger request.
   */
  private final LocationManagerModule module;

  /**
   * Called only inside get(), so no LoggerFactory is built before the first Logger is requested.
   */
  private final Provider<LoggerFactory> loggerFactoryProvider;

  public LocationManagerModule_ProvideLoggerFactory(
      LocationManagerModule module, Provider<LoggerFactory> loggerFactoryProvider) {
    // Assertion-only check. With assertions off, a null argument fails later, at get().
    assert module != null;
    this.module = module;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  /**
   * Fetches the LoggerFactory per call and rejects a null Logger with a NullPointerException.
   */
  @Override
  public Logger get() {
    return Preconditions.checkNotNull(
        module.provideLogger(loggerFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps its arguments and resolves nothing.
   */
  public static Factory<Logger> create(
      LocationManagerModule module, Provider<LoggerFactory> loggerFactoryProvider) {
    return new LocationManagerModule_ProvideLoggerFactory(module, loggerFactoryProvider);
  }
}
