/*
 * Hands out the LoggerFactory of LocationManagerModule. Each get() calls provideLoggerFactory()
 * and passes the result through a null check, so callers never receive null.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.logging.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationManagerModule_ProvideLoggerFactoryFactory implements Factory<LoggerFactory> {
  private final LocationManagerModule module;

  public LocationManagerModule_ProvideLoggerFactoryFactory(LocationManagerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoggerFactory get() {
    // A null from the module becomes a NullPointerException carrying this message rather than a
    // null dependency further down the graph.
    return Preconditions.checkNotNull(
        module.provideLoggerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoggerFactory> create(LocationManagerModule module) {
    return new LocationManagerModule_ProvideLoggerFactoryFactory(module);
  }
}
