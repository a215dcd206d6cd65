/*
 * Supplies the ProximityObserver by drawing a ProximityObservationUseCase, a BluetoothScanner and
 * a TelemetryReporter from their providers and passing them to the module's
 * provideEstimoteProximityObserver method. The factory itself caches nothing. In
 * DaggerProximityObserverComponent it is wrapped in DoubleCheck, so the three providers are asked
 * only on the first get() of that wrapper.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.internal_plugins_api.sensors.TelemetryReporter;
import com.estimote.proximity_sdk.proximity.ProximityObservationUseCase;
import com.estimote.proximity_sdk.proximity.ProximityObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityObserverModule_ProvideEstimoteProximityObserverFactory
    implements Factory<ProximityObserver> {
  private final ProximityObserverModule module;
  private final Provider<ProximityObservationUseCase> proximityObservationUseCaseProvider;
  private final Provider<BluetoothScanner> bluetoothScannerProvider;
  private final Provider<TelemetryReporter> telemetryReporterProvider;

  public ProximityObserverModule_ProvideEstimoteProximityObserverFactory(
      ProximityObserverModule module,
      Provider<ProximityObservationUseCase> proximityObservationUseCaseProvider,
      Provider<BluetoothScanner> bluetoothScannerProvider,
      Provider<TelemetryReporter> telemetryReporterProvider) {
    this.module = module;
    this.proximityObservationUseCaseProvider = proximityObservationUseCaseProvider;
    this.bluetoothScannerProvider = bluetoothScannerProvider;
    this.telemetryReporterProvider = telemetryReporterProvider;
  }

  @Override
  public ProximityObserver get() {
    // The providers are called in argument order, use case first. If the module returns null, the
    // caller gets a NullPointerException with this message instead of a null observer.
    return Preconditions.checkNotNull(
        module.provideEstimoteProximityObserver(
            proximityObservationUseCaseProvider.get(),
            bluetoothScannerProvider.get(),
            telemetryReporterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the static entry point used by the component. It only stores the module and providers,
   * so nothing is requested from them until get().
   */
  public static Factory<ProximityObserver> create(
      ProximityObserverModule module,
      Provider<ProximityObservationUseCase> proximityObservationUseCaseProvider,
      Provider<BluetoothScanner> bluetoothScannerProvider,
      Provider<TelemetryReporter> telemetryReporterProvider) {
    return new ProximityObserverModule_ProvideEstimoteProximityObserverFactory(
        module, proximityObservationUseCaseProvider, bluetoothScannerProvider, telemetryReporterProvider);
  }
}
