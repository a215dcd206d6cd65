package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.common.time.DateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Builds the DateFormatter from a Locale that comes from the injected provider. In the component
 * that provider is the DoubleCheck-wrapped LocaleModule_ProvideLocaleFactory.
 */
public final class LocaleModule_ProvideDateFormatterFactory implements Factory<DateFormatter> {
  private final LocaleModule module;
  private final Provider<Locale> localeProvider;

  public LocaleModule_ProvideDateFormatterFactory(LocaleModule module, Provider<Locale> localeProvider) {
    assert module != null;
    this.module = module;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
  }

  /**
   * The locale is resolved first. A null formatter throws a NullPointerException with this message.
   */
  @Override public DateFormatter get() {
    return Preconditions.checkNotNull(module.provideDateFormatter(localeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DateFormatter> create(LocaleModule module,
      Provider<Locale> localeProvider) {
    return new LocaleModule_ProvideDateFormatterFactory(module, localeProvider);
  }
}
