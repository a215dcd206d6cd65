package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.common.bus.BeaconRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the BeaconRepository from ConfigModule. The component shares one instance between the
 * MotionDetector and the bus.
 */
public final class BeaconRegistryFactory implements Factory<BeaconRepository> {
  private final ConfigModule module;

  public BeaconRegistryFactory(ConfigModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public BeaconRepository get() {
    // A null repository throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.provideBeaconRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeaconRepository> create(ConfigModule module) {
    return new BeaconRegistryFactory(module);
  }
}
