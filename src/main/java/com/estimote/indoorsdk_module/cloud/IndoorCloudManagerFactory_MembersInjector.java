/*
 * Fills the indoorCloudManager field of an IndoorCloudManagerFactory with a value drawn from the
 * supplied provider each time injectMembers runs. The static create method gives callers an
 * injector bound to one provider.
 */
package com.estimote.indoorsdk_module.cloud;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndoorCloudManagerFactory_MembersInjector implements MembersInjector<IndoorCloudManagerFactory> {
  private final Provider<IndoorCloudManager> indoorCloudManagerProvider;

  public IndoorCloudManagerFactory_MembersInjector(Provider<IndoorCloudManager> indoorCloudManagerProvider) {
    // The null check runs only when Java assertions are enabled; otherwise a null provider is
    // stored and injectMembers fails with a NullPointerException at get().
    assert indoorCloudManagerProvider != null;
    this.indoorCloudManagerProvider = indoorCloudManagerProvider;
  }

  @Override
  public void injectMembers(IndoorCloudManagerFactory instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.indoorCloudManager = indoorCloudManagerProvider.get();
  }

  public static MembersInjector<IndoorCloudManagerFactory> create(Provider<IndoorCloudManager> indoorCloudManagerProvider) {
    return new IndoorCloudManagerFactory_MembersInjector(indoorCloudManagerProvider);
  }
}
