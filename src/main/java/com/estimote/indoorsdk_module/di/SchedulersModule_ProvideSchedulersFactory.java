/*
 * Dagger factory for the SchedulerProvider: each get() calls provideSchedulers on the module
 * again, so nothing is cached here, and create() is a static shortcut to the constructor.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.common.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a SchedulerProvider through SchedulersModule.provideSchedulers. No inputs are involved.
 */
public  final class SchedulersModule_ProvideSchedulersFactory implements Factory<SchedulerProvider> {
  private final SchedulersModule module;

  public SchedulersModule_ProvideSchedulersFactory(SchedulersModule module) {
    // Java asserts run only when the JVM has assertions enabled, so a null module can otherwise
    // pass here and fail later inside get().
    assert module != null;
    this.module = module;
  }

  /**
   * A null from the module raises a NullPointerException.
   */
  @Override
  public SchedulerProvider get() {
    return Preconditions.checkNotNull(
        module.provideSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchedulerProvider> create(SchedulersModule module) {
    return new SchedulersModule_ProvideSchedulersFactory(module);
  }
}
