/*
 * Dagger factory for the EventRepository with no inputs. Each get() calls
 * provideAnalyticsEventRepository on the module and throws a NullPointerException if it returns
 * null.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.analytics.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IndoorSdkModule_ProvideAnalyticsEventRepositoryFactory implements Factory<EventRepository> {
  private final IndoorSdkModule module;

  public IndoorSdkModule_ProvideAnalyticsEventRepositoryFactory(IndoorSdkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventRepository get() {
    // No caching here; the module is asked again on each call.
    return Preconditions.checkNotNull(
        module.provideAnalyticsEventRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventRepository> create(IndoorSdkModule module) {
    return new IndoorSdkModule_ProvideAnalyticsEventRepositoryFactory(module);
  }
}
