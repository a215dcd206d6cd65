/*
 * Builds a new CloudApiFactory on each call to get by taking one instance from each of five stored
 * providers: a Gson, a content-type header interceptor, a user-agent header interceptor, an
 * authorization header interceptor and a no-cookie authorization header interceptor. The providers
 * are saved at construction and called only inside get, so the graph that supplies them decides
 * whether those dependencies are shared or built fresh.
 */
package com.estimote.cloud_plugin.common;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudApiFactory_Factory implements Factory<CloudApiFactory> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ContentTypeHeaderInterceptor> contentTypeHeaderProvider;

  private final Provider<UserAgentHeaderInterceptor> userAgentHeaderProvider;

  private final Provider<AuthorizationHeaderInterceptor> authorizationHeaderProvider;

  private final Provider<NoCookieAuthorizationHeaderInterceptor> noCookieAuthorizationHeaderProvider;

  public CloudApiFactory_Factory(Provider<Gson> gsonProvider,
      Provider<ContentTypeHeaderInterceptor> contentTypeHeaderProvider,
      Provider<UserAgentHeaderInterceptor> userAgentHeaderProvider,
      Provider<AuthorizationHeaderInterceptor> authorizationHeaderProvider,
      Provider<NoCookieAuthorizationHeaderInterceptor> noCookieAuthorizationHeaderProvider) {
    this.gsonProvider = gsonProvider;
    this.contentTypeHeaderProvider = contentTypeHeaderProvider;
    this.userAgentHeaderProvider = userAgentHeaderProvider;
    this.authorizationHeaderProvider = authorizationHeaderProvider;
    this.noCookieAuthorizationHeaderProvider = noCookieAuthorizationHeaderProvider;
  }

  @Override
  public CloudApiFactory get() {
    // Nothing is cached here, so two calls to get return two CloudApiFactory objects, though they
    // may share anything a provider hands out as a single instance. The argument order must match
    // the CloudApiFactory constructor.
    return new CloudApiFactory(gsonProvider.get(), contentTypeHeaderProvider.get(), userAgentHeaderProvider.get(), authorizationHeaderProvider.get(), noCookieAuthorizationHeaderProvider.get());
  }

  public static Factory<CloudApiFactory> create(Provider<Gson> gsonProvider,
      Provider<ContentTypeHeaderInterceptor> contentTypeHeaderProvider,
      Provider<UserAgentHeaderInterceptor> userAgentHeaderProvider,
      Provider<AuthorizationHeaderInterceptor> authorizationHeaderProvider,
      Provider<NoCookieAuthorizationHeaderInterceptor> noCookieAuthorizationHeaderProvider) {
    return new CloudApiFactory_Factory(gsonProvider, contentTypeHeaderProvider, userAgentHeaderProvider, authorizationHeaderProvider, noCookieAuthorizationHeaderProvider);
  }
}
