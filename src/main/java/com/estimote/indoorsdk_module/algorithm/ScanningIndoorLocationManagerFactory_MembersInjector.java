/*
 * Sets the scanningIndoorLocationManagerWrapper field of an existing
 * ScanningIndoorLocationManagerFactory from a LocationScanController provider. The constructor and
 * create only keep the provider, which is first asked when injectMembers runs.
 */
package com.estimote.indoorsdk_module.algorithm;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the scanningIndoorLocationManagerWrapper field on a ScanningIndoorLocationManagerFactory
 * that already exists.
 */
public final class ScanningIndoorLocationManagerFactory_MembersInjector implements MembersInjector<ScanningIndoorLocationManagerFactory> {
  private final Provider<LocationScanController> scanningIndoorLocationManagerWrapperProvider;

  public ScanningIndoorLocationManagerFactory_MembersInjector(Provider<LocationScanController> scanningIndoorLocationManagerWrapperProvider) {
    // With assertions disabled, a null provider is accepted here and only fails as a
    // NullPointerException when injectMembers calls get.
    assert scanningIndoorLocationManagerWrapperProvider != null;
    this.scanningIndoorLocationManagerWrapperProvider = scanningIndoorLocationManagerWrapperProvider;
  }

  @Override
  public void injectMembers(ScanningIndoorLocationManagerFactory instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again and overwrites any earlier value in the field.
    instance.scanningIndoorLocationManagerWrapper = scanningIndoorLocationManagerWrapperProvider.get();
  }

  public static MembersInjector<ScanningIndoorLocationManagerFactory> create(Provider<LocationScanController> scanningIndoorLocationManagerWrapperProvider) {
    return new ScanningIndoorLocationManagerFactory_MembersInjector(scanningIndoorLocationManagerWrapperProvider);
  }
}
