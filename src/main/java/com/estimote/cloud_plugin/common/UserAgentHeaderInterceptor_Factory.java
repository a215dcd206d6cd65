/*
 * Dagger factory for UserAgentHeaderInterceptor that defers to the user agent provider it holds.
 */
package com.estimote.cloud_plugin.common;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new interceptor per get() over the user agent provider.
 */
public final class UserAgentHeaderInterceptor_Factory implements Factory<UserAgentHeaderInterceptor> {
  /**
   * Kept as a Provider, so resolving waits until get runs.
   */
  private final Provider<CloudUserAgentProvider> userAgentProvider;

  public UserAgentHeaderInterceptor_Factory(Provider<CloudUserAgentProvider> userAgentProvider) {
    this.userAgentProvider = userAgentProvider;
  }

  /**
   * Resolves the provider on every call rather than caching the result.
   */
  @Override
  public UserAgentHeaderInterceptor get() {
    return new UserAgentHeaderInterceptor(userAgentProvider.get());
  }

  /**
   * Static entry point; same as the constructor.
   */
  public static Factory<UserAgentHeaderInterceptor> create(
      Provider<CloudUserAgentProvider> userAgentProvider) {
    return new UserAgentHeaderInterceptor_Factory(userAgentProvider);
  }
}
