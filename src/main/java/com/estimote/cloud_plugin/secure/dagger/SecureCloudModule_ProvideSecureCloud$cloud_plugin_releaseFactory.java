/*
 * Produces the SecureCloud for resolved locations, the object the members injector assigns to the
 * factory. Each get fetches the REST API from its provider and passes it to the module. Both this
 * node and the REST API node are cached by the component, so one REST API backs one SecureCloud.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.cloud_plugin.secure.rest.SecureCloudRestApi;
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation;
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecureCloudModule_ProvideSecureCloud$cloud_plugin_releaseFactory
    implements Factory<SecureCloud<ResolvedEstimoteLocation>> {
  private final SecureCloudModule module;

  /**
   * Read only inside get, so the REST API, and everything it depends on, is built only when the
   * SecureCloud is first requested.
   */
  private final Provider<SecureCloudRestApi> restApiProvider;

  public SecureCloudModule_ProvideSecureCloud$cloud_plugin_releaseFactory(
      SecureCloudModule module, Provider<SecureCloudRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public SecureCloud<ResolvedEstimoteLocation> get() {
    // The REST API is fetched before the module runs, so any failure in the network-side chain
    // surfaces here. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSecureCloud$cloud_plugin_release(restApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SecureCloud<ResolvedEstimoteLocation>> create(
      SecureCloudModule module, Provider<SecureCloudRestApi> restApiProvider) {
    return new SecureCloudModule_ProvideSecureCloud$cloud_plugin_releaseFactory(
        module, restApiProvider);
  }
}
