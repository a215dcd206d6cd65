/*
 * Supplies the BluetoothScanner from ScanningLocationModule. get() calls provideBluetoothScanner()
 * on every request and rejects null, so whether one scanner is shared depends on what the module
 * returns.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanningLocationModule_ProvideBluetoothScannerFactory implements Factory<BluetoothScanner> {
  private final ScanningLocationModule module;

  public ScanningLocationModule_ProvideBluetoothScannerFactory(ScanningLocationModule module) {
    // The assert is active only with JVM assertions enabled; without them a null module fails at
    // the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public BluetoothScanner get() {
    return Preconditions.checkNotNull(
        module.provideBluetoothScanner(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BluetoothScanner> create(ScanningLocationModule module) {
    return new ScanningLocationModule_ProvideBluetoothScannerFactory(module);
  }
}
