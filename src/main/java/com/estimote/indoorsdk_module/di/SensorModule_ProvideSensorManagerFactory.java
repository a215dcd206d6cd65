/*
 * Supplies the Android SensorManager from SensorModule. get() calls provideSensorManager() on each
 * request and throws a NullPointerException with the message below if it returns null.
 */
package com.estimote.indoorsdk_module.di;

import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SensorModule_ProvideSensorManagerFactory implements Factory<SensorManager> {
  private final SensorModule module;

  public SensorModule_ProvideSensorManagerFactory(SensorModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SensorManager get() {
    // The factory holds no SensorManager of its own; every call goes back to the module.
    return Preconditions.checkNotNull(
        module.provideSensorManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SensorManager> create(SensorModule module) {
    return new SensorModule_ProvideSensorManagerFactory(module);
  }
}
