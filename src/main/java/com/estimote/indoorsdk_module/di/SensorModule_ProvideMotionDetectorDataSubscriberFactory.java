/*
 * Dagger factory for the MotionMonitor. Each get() pulls ObservableSensors and a MotionDetector
 * from their providers, passes both to the module's provideMotionDetectorDataSubscriber and
 * null-checks the result. Nothing is kept between calls, so whether the monitor or its inputs are
 * shared depends on the providers handed to create() or the constructor.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.motion.MotionDetector;
import com.estimote.indoorsdk_module.algorithm.motion.MotionMonitor;
import com.estimote.indoorsdk_module.algorithm.motion.ObservableSensors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the MotionMonitor from observable sensors and a motion detector, via
 * provideMotionDetectorDataSubscriber.
 */
public final class SensorModule_ProvideMotionDetectorDataSubscriberFactory implements Factory<MotionMonitor> {
  private final SensorModule module;

  /**
   * Resolved again on every get(), so a new ObservableSensors per call unless this provider
   * caches.
   */
  private final Provider<ObservableSensors> observableSensorsProvider;

  private final Provider<MotionDetector> motionDetectorProvider;

  public SensorModule_ProvideMotionDetectorDataSubscriberFactory(
      SensorModule module,
      Provider<ObservableSensors> observableSensorsProvider,
      Provider<MotionDetector> motionDetectorProvider) {
    // Active only with JVM assertions enabled; otherwise a null input surfaces as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert observableSensorsProvider != null;
    this.observableSensorsProvider = observableSensorsProvider;
    assert motionDetectorProvider != null;
    this.motionDetectorProvider = motionDetectorProvider;
  }

  /**
   * Sensors are resolved before the detector, matching the module's parameter order. A null result
   * raises a NullPointerException.
   */
  @Override
  public MotionMonitor get() {
    return Preconditions.checkNotNull(
        module.provideMotionDetectorDataSubscriber(
            observableSensorsProvider.get(), motionDetectorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Building the factory resolves nothing; the providers are first called from get().
   */
  public static Factory<MotionMonitor> create(
      SensorModule module,
      Provider<ObservableSensors> observableSensorsProvider,
      Provider<MotionDetector> motionDetectorProvider) {
    return new SensorModule_ProvideMotionDetectorDataSubscriberFactory(module, observableSensorsProvider, motionDetectorProvider);
  }
}
