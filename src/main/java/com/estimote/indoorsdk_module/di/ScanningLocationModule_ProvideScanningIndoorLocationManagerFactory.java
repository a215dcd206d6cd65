/*
 * Adapts ScanningLocationModule.provideScanningIndoorLocationManager to Dagger's Factory. The
 * constructor stores a module, a BluetoothScanner provider and a Logger provider, and get()
 * resolves both providers and passes their values to the module method. The factory keeps no state
 * beyond these three references.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.LocationScanController;
import com.estimote.indoorsdk_module.logging.Logger;
import com.estimote.internal_plugins_api.scanning.BluetoothScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the LocationScanController from a scanner and a Logger, through
 * provideScanningIndoorLocationManager.
 */
public final class ScanningLocationModule_ProvideScanningIndoorLocationManagerFactory
        implements Factory<LocationScanController> {
  /**
   * The same module instance builds every controller.
   */
  private final ScanningLocationModule module;

  /**
   * Resolved first in each get().
   */
  private final Provider<BluetoothScanner> bluetoothScannerProvider;

  /**
   * Resolved only if the scanner provider returned without throwing.
   */
  private final Provider<Logger> loggerProvider;

  public ScanningLocationModule_ProvideScanningIndoorLocationManagerFactory(
      ScanningLocationModule module,
      Provider<BluetoothScanner> bluetoothScannerProvider,
      Provider<Logger> loggerProvider) {
    // Assertion-only check. With assertions off, a null argument is stored and fails on the first
    // get().
    assert module != null;
    this.module = module;
    assert bluetoothScannerProvider != null;
    this.bluetoothScannerProvider = bluetoothScannerProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  /**
   * The scanner is resolved before the logger. A null controller raises a NullPointerException,
   * and each call builds anew unless the providers are memoized.
   */
  @Override
  public LocationScanController get() {
    return Preconditions.checkNotNull(
        module.provideScanningIndoorLocationManager(
            bluetoothScannerProvider.get(), loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Mirrors the constructor's parameter order and builds nothing beyond the factory.
   */
  public static Factory<LocationScanController> create(
      ScanningLocationModule module,
      Provider<BluetoothScanner> bluetoothScannerProvider,
      Provider<Logger> loggerProvider) {
    // A new factory per call. Two factories created from the same providers still share whatever
    // those providers cache.
    return new ScanningLocationModule_ProvideScanningIndoorLocationManagerFactory(module, bluetoothScannerProvider, loggerProvider);
  }
}
