package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.common.config.LocaleConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Builds the LocaleConfig from a Locale that comes from the injected provider. In the component
 * that provider is the DoubleCheck-wrapped LocaleFactory.
 */
public final class LocaleConfigFactory implements Factory<LocaleConfig> {
  private final LocaleModule module;
  private final Provider<Locale> localeProvider;

  public LocaleConfigFactory(LocaleModule module, Provider<Locale> localeProvider) {
    assert module != null;
    this.module = module;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
  }

  /**
   * The locale is resolved first. A null config throws a NullPointerException with this message.
   */
  @Override public LocaleConfig get() {
    return Preconditions.checkNotNull(module.provideLocaleConfig(localeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocaleConfig> create(LocaleModule module,
      Provider<Locale> localeProvider) {
    return new LocaleConfigFactory(module, localeProvider);
  }
}
