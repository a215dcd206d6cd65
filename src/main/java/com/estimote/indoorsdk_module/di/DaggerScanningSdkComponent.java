/*
 * Builds the scanning location controller and injects it into a
 * ScanningIndoorLocationManagerFactory. The Builder requires a ScanningLocationModule; initialize
 * turns its factories into cached DoubleCheck providers for the Bluetooth scanner, the logger
 * factory, the logger and the controller. A members injector built over the controller provider
 * serves inject().
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.LocationScanController;
import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManagerFactory;
import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManagerFactory_MembersInjector;
import com.estimote.indoorsdk_module.logging.Logger;
import com.estimote.indoorsdk_module.logging.LoggerFactory;
import com.estimote.internal_plugins_api.scanning.BluetoothScanner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each Provider field is DoubleCheck-wrapped, so a component creates at most one scanner, logger
 * and controller.
 */
public final class DaggerScanningSdkComponent implements ScanningIndoorLocationManagerComponent {
  private Provider<LoggerFactory> loggerFactory;
  private Provider<Logger> logger;
  private Provider<BluetoothScanner> bluetoothScanner;
  private Provider<LocationScanController> locationScanController;
  private MembersInjector<ScanningIndoorLocationManagerFactory> scanningInjector;

  private DaggerScanningSdkComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: logger needs loggerFactory, and locationScanController needs
   * bluetoothScanner and logger, so those must be assigned first.
   */
  private void initialize(final Builder builder) {
    // bluetoothScanner has no dependency of its own, so placing it before loggerFactory is not
    // required.
    this.bluetoothScanner =
        DoubleCheck.provider(ScanningLocationModule_ProvideBluetoothScannerFactory.create(builder.scanModule));
    this.loggerFactory =
        DoubleCheck.provider(ScanningLocationModule_ProvideLoggerFactoryFactory.create(builder.scanModule));
    this.logger = DoubleCheck.provider(
        ScanningLocationModule_ProvideLoggerFactory.create(builder.scanModule, loggerFactory));
    this.locationScanController = DoubleCheck.provider(
        ScanningLocationModule_ProvideScanningIndoorLocationManagerFactory.create(builder.scanModule, bluetoothScanner, logger));
    this.scanningInjector =
        ScanningIndoorLocationManagerFactory_MembersInjector.create(locationScanController);
  }

  /**
   * This resolves locationScanController, which may build the scanner and the logger on first use.
   */
  @Override public void inject(ScanningIndoorLocationManagerFactory service) {
    scanningInjector.injectMembers(service);
  }

  public static final class Builder {
    private ScanningLocationModule scanModule;

    private Builder() {
    }

    /**
     * ScanningLocationModule has no default, so building without setScanModule throws an
     * IllegalStateException that names the module class.
     */
    public ScanningIndoorLocationManagerComponent build() {
      if (scanModule == null) {
        throw new IllegalStateException(
            ScanningLocationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerScanningSdkComponent(this);
    }

    /**
     * A null module is rejected with a NullPointerException, and a later call replaces an earlier
     * module.
     */
    public Builder setScanModule(ScanningLocationModule scanModule) {
      this.scanModule = Preconditions.checkNotNull(scanModule);
      return this;
    }
  }
}
