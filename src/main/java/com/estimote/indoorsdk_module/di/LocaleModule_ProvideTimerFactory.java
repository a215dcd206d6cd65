package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.common.time.Timer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Timer from LocaleModule. The component shares one instance across the graph.
 */
public final class LocaleModule_ProvideTimerFactory implements Factory<Timer> {
  private final LocaleModule module;

  public LocaleModule_ProvideTimerFactory(LocaleModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Timer get() {
    // A null Timer throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.provideTimer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Timer> create(LocaleModule module) {
    return new LocaleModule_ProvideTimerFactory(module);
  }
}
