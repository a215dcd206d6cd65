/*
 * Supplies NoCookieAuthorizationHeaderInterceptor instances, each built from a CloudCredentials
 * taken from the stored provider at the moment get is called.
 */
package com.estimote.cloud_plugin.common;

import com.estimote.internal_plugins_api.cloud.CloudCredentials;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoCookieAuthorizationHeaderInterceptor_Factory implements Factory<NoCookieAuthorizationHeaderInterceptor> {
  private final Provider<CloudCredentials> cloudCredentialsProvider;

  public NoCookieAuthorizationHeaderInterceptor_Factory(
      Provider<CloudCredentials> cloudCredentialsProvider) {
    this.cloudCredentialsProvider = cloudCredentialsProvider;
  }

  @Override
  public NoCookieAuthorizationHeaderInterceptor get() {
    // Each call returns a new interceptor; the provider given to create decides whether the
    // credentials are shared.
    return new NoCookieAuthorizationHeaderInterceptor(cloudCredentialsProvider.get());
  }

  public static Factory<NoCookieAuthorizationHeaderInterceptor> create(
      Provider<CloudCredentials> cloudCredentialsProvider) {
    return new NoCookieAuthorizationHeaderInterceptor_Factory(cloudCredentialsProvider);
  }
}
