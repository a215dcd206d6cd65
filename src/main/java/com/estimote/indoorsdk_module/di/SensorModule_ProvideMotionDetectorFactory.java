/*
 * Dagger factory for the MotionDetector: each get() asks the Timer and ScanConfig providers for
 * their values and hands both to the module's provideMotionDetector. No instance is held, so a
 * fresh detector comes back per call unless this factory is wrapped in a caching provider.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.motion.MotionDetector;
import com.estimote.indoorsdk_module.common.params.ScanConfig;
import com.estimote.indoorsdk_module.common.time.Timer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the MotionDetector from a Timer and a ScanConfig through provideMotionDetector.
 */
public final class SensorModule_ProvideMotionDetectorFactory implements Factory<MotionDetector> {
  private final SensorModule module;

  private final Provider<Timer> timerProvider;

  private final Provider<ScanConfig> scanConfigProvider;

  public SensorModule_ProvideMotionDetectorFactory(
      SensorModule module,
      Provider<Timer> timerProvider,
      Provider<ScanConfig> scanConfigProvider) {
    // These asserts check only when JVM assertions are on; without them a null provider is stored
    // and fails on the first get().
    assert module != null;
    this.module = module;
    assert timerProvider != null;
    this.timerProvider = timerProvider;
    assert scanConfigProvider != null;
    this.scanConfigProvider = scanConfigProvider;
  }

  /**
   * Both inputs are fetched on every call, in parameter order. A null result raises a
   * NullPointerException.
   */
  @Override
  public MotionDetector get() {
    return Preconditions.checkNotNull(
        module.provideMotionDetector(timerProvider.get(), scanConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point with the same arguments as the constructor; nothing is resolved until
   * get().
   */
  public static Factory<MotionDetector> create(
      SensorModule module,
      Provider<Timer> timerProvider,
      Provider<ScanConfig> scanConfigProvider) {
    return new SensorModule_ProvideMotionDetectorFactory(module, timerProvider, scanConfigProvider);
  }
}
