/*
 * Dagger factory for AuthorizationHeaderInterceptor. It keeps two providers and resolves both on
 * each get, so the interceptor receives whatever instances those providers return at that moment.
 */
package com.estimote.cloud_plugin.common;

import com.estimote.internal_plugins_api.cloud.CloudCredentials;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new interceptor per get() from the shared preferences and credentials providers.
 */
public final class AuthorizationHeaderInterceptor_Factory implements Factory<AuthorizationHeaderInterceptor> {
  private final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  private final Provider<CloudCredentials> cloudCredentialsProvider;

  /**
   * Holds providers rather than instances, so dependencies are resolved only when get runs.
   */
  public AuthorizationHeaderInterceptor_Factory(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<CloudCredentials> cloudCredentialsProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.cloudCredentialsProvider = cloudCredentialsProvider;
  }

  /**
   * Resolves the preferences provider before the credentials provider, matching the constructor's
   * parameter order.
   */
  @Override
  public AuthorizationHeaderInterceptor get() {
    return new AuthorizationHeaderInterceptor(sharedPreferencesProvider.get(), cloudCredentialsProvider.get());
  }

  /**
   * Static entry point for a component; same as calling the constructor.
   */
  public static Factory<AuthorizationHeaderInterceptor> create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<CloudCredentials> cloudCredentialsProvider) {
    return new AuthorizationHeaderInterceptor_Factory(sharedPreferencesProvider, cloudCredentialsProvider);
  }
}
