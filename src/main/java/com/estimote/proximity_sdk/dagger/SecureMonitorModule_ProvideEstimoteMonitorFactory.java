/*
 * Supplies an EstimoteMonitor from SecureMonitorModule by combining a Bluetooth scanner, a
 * monitoring use case factory keyed by String identifiers over EstimoteLocation packets, and a
 * secure packet resolver for EstimoteLocation. The factory stores only the module and the three
 * providers. Each get() reads the providers in argument order and hands the values to
 * provideEstimoteMonitor, so every call can yield a different monitor unless the providers or the
 * module reuse instances.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.internal_plugins_api.secure.SecurePacketResolver;
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecureMonitorModule_ProvideEstimoteMonitorFactory implements Factory<EstimoteMonitor> {
  private final SecureMonitorModule module;
  private final Provider<BluetoothScanner> bluetoothScannerProvider;
  private final Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider;
  private final Provider<SecurePacketResolver<EstimoteLocation>> securePacketResolverProvider;

  public SecureMonitorModule_ProvideEstimoteMonitorFactory(
      SecureMonitorModule module,
      Provider<BluetoothScanner> bluetoothScannerProvider,
      Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider,
      Provider<SecurePacketResolver<EstimoteLocation>> securePacketResolverProvider) {
    this.module = module;
    this.bluetoothScannerProvider = bluetoothScannerProvider;
    this.monitoringUseCaseFactoryProvider = monitoringUseCaseFactoryProvider;
    this.securePacketResolverProvider = securePacketResolverProvider;
  }

  @Override
  public EstimoteMonitor get() {
    // A null from provideEstimoteMonitor throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideEstimoteMonitor(bluetoothScannerProvider.get(), monitoringUseCaseFactoryProvider.get(), securePacketResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor. The providers are kept here and are only read later, when
   * get() runs.
   */
  public static Factory<EstimoteMonitor> create(
      SecureMonitorModule module,
      Provider<BluetoothScanner> bluetoothScannerProvider,
      Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider,
      Provider<SecurePacketResolver<EstimoteLocation>> securePacketResolverProvider) {
    return new SecureMonitorModule_ProvideEstimoteMonitorFactory(module, bluetoothScannerProvider, monitoringUseCaseFactoryProvider, securePacketResolverProvider);
  }
}
