package com.estimote.indoorsdk_module.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

/**
 * Supplies the Locale through LocaleModule. A null is never returned.
 */
public final class LocaleFactory implements Factory<Locale> {
  private final LocaleModule module;

  public LocaleFactory(LocaleModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Locale get() {
    // A null locale throws a NullPointerException here rather than later.
    return Preconditions.checkNotNull(module.provideLocale(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Locale> create(LocaleModule module) {
    return new LocaleFactory(module);
  }
}
