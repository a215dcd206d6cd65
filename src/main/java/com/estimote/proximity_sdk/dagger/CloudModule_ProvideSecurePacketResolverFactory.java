/*
 * Turns a SecureCloud of ResolvedEstimoteLocation into a SecurePacketResolver for EstimoteLocation
 * by calling the module's provideSecurePacketResolver with the cloud drawn from the provider. In
 * the component this resolver is then passed to the Estimote monitor factory, forming the chain
 * CloudSdkInfo, secure cloud, packet resolver, monitor.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation;
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud;
import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.internal_plugins_api.secure.SecurePacketResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudModule_ProvideSecurePacketResolverFactory
    implements Factory<SecurePacketResolver<EstimoteLocation>> {
  private final CloudModule module;
  private final Provider<SecureCloud<ResolvedEstimoteLocation>> secureCloudProvider;

  public CloudModule_ProvideSecurePacketResolverFactory(
      CloudModule module, Provider<SecureCloud<ResolvedEstimoteLocation>> secureCloudProvider) {
    this.module = module;
    this.secureCloudProvider = secureCloudProvider;
  }

  @Override
  public SecurePacketResolver<EstimoteLocation> get() {
    // Each get() asks the provider for the cloud again, and a null resolver from the module is
    // rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSecurePacketResolver(secureCloudProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SecurePacketResolver<EstimoteLocation>> create(
      CloudModule module, Provider<SecureCloud<ResolvedEstimoteLocation>> secureCloudProvider) {
    return new CloudModule_ProvideSecurePacketResolverFactory(module, secureCloudProvider);
  }
}
