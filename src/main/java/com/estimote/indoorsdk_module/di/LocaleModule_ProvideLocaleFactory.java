/*
 * Supplies the Locale from LocaleModule. get() calls provideLocale() each time and throws a
 * NullPointerException instead of returning null.
 */
package com.estimote.indoorsdk_module.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

public final class LocaleModule_ProvideLocaleFactory implements Factory<Locale> {
  private final LocaleModule module;

  public LocaleModule_ProvideLocaleFactory(LocaleModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Locale get() {
    return Preconditions.checkNotNull(module.provideLocale(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor; either way the factory keeps only the module reference.
   */
  public static Factory<Locale> create(LocaleModule module) {
    return new LocaleModule_ProvideLocaleFactory(module);
  }
}
