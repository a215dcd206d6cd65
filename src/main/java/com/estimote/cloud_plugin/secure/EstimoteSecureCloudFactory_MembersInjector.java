/*
 * Sets the estimoteLocationSecureCloud field of an EstimoteSecureCloudFactory from a Provider
 * supplied at construction. Each call to the component's inject method goes through injectMembers
 * here. The value is read from the provider at that moment, not when this injector is built.
 */
package com.estimote.cloud_plugin.secure;

import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation;
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EstimoteSecureCloudFactory_MembersInjector implements MembersInjector<EstimoteSecureCloudFactory> {
  /**
   * Queried on every injectMembers call. Whether repeated calls yield one shared SecureCloud
   * depends on the provider passed in; the component passes a DoubleCheck-wrapped one, so all
   * injected factories share it.
   */
  private final Provider<SecureCloud<ResolvedEstimoteLocation>> estimoteLocationSecureCloudProvider;

  public EstimoteSecureCloudFactory_MembersInjector(
      Provider<SecureCloud<ResolvedEstimoteLocation>> estimoteLocationSecureCloudProvider) {
    this.estimoteLocationSecureCloudProvider = estimoteLocationSecureCloudProvider;
  }

  public static MembersInjector<EstimoteSecureCloudFactory> create(
      Provider<SecureCloud<ResolvedEstimoteLocation>> estimoteLocationSecureCloudProvider) {
    return new EstimoteSecureCloudFactory_MembersInjector(estimoteLocationSecureCloudProvider);
  }

  @Override
  public void injectMembers(EstimoteSecureCloudFactory instance) {
    // A null target fails fast with NullPointerException before the provider is queried, so no
    // SecureCloud is built for a call that cannot use it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly rather than through a setter, so it must stay visible to this
    // package-level class.
    instance.estimoteLocationSecureCloud = estimoteLocationSecureCloudProvider.get();
  }
}
