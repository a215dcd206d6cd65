/*
 * Sets the indoorLocationManager field of an already built IndoorLocationManagerFactory from an
 * IndoorLocationManager provider stored at construction. create just forwards to the constructor.
 */
package com.estimote.indoorsdk_module.algorithm;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the indoorLocationManager field on an IndoorLocationManagerFactory that already exists.
 */
public final class IndoorLocationManagerFactory_MembersInjector implements MembersInjector<IndoorLocationManagerFactory> {
  private final Provider<IndoorLocationManager> indoorLocationManagerProvider;

  public IndoorLocationManagerFactory_MembersInjector(Provider<IndoorLocationManager> indoorLocationManagerProvider) {
    // This is checked only when the JVM runs with assertions enabled. Otherwise a null provider is
    // accepted and fails later in injectMembers.
    assert indoorLocationManagerProvider != null;
    this.indoorLocationManagerProvider = indoorLocationManagerProvider;
  }

  @Override
  public void injectMembers(IndoorLocationManagerFactory instance) {
    // A null instance is rejected before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.indoorLocationManager = indoorLocationManagerProvider.get();
  }

  public static MembersInjector<IndoorLocationManagerFactory> create(Provider<IndoorLocationManager> indoorLocationManagerProvider) {
    return new IndoorLocationManagerFactory_MembersInjector(indoorLocationManagerProvider);
  }
}
