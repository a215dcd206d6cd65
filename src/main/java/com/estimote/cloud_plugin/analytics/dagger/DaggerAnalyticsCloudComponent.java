/*
 * Wires the analytics cloud object graph and injects it into a factory instance. The Builder must
 * be given a module before build, and the private constructor then runs initialize once.
 * initialize creates every provider field in dependency order: Gson and device info first, then
 * the header interceptors and CloudApiFactory, and last the rest API and AnalyticsCloud. Every
 * provider backed by the module is wrapped in DoubleCheck and yields one shared value per
 * component, while the interceptor and CloudApiFactory providers are not wrapped. inject passes
 * its target to the members injector, which sets the AnalyticsCloud field from the cached
 * provider.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloudFactory;
import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloudFactory_MembersInjector;
import com.estimote.cloud_plugin.analytics.rest.AnalyticsCloudRestApi;
import com.estimote.cloud_plugin.common.AuthorizationHeaderInterceptor;
import com.estimote.cloud_plugin.common.AuthorizationHeaderInterceptor_Factory;
import com.estimote.cloud_plugin.common.CloudApiFactory;
import com.estimote.cloud_plugin.common.CloudApiFactory_Factory;
import com.estimote.cloud_plugin.common.CloudUserAgentProvider;
import com.estimote.cloud_plugin.common.ContentTypeHeaderInterceptor_Factory;
import com.estimote.cloud_plugin.common.GsonFactory_Factory;
import com.estimote.cloud_plugin.common.NoCookieAuthorizationHeaderInterceptor;
import com.estimote.cloud_plugin.common.NoCookieAuthorizationHeaderInterceptor_Factory;
import com.estimote.cloud_plugin.common.SharedPreferencesProvider;
import com.estimote.cloud_plugin.common.UserAgentHeaderInterceptor;
import com.estimote.cloud_plugin.common.UserAgentHeaderInterceptor_Factory;
import com.estimote.internal_plugins_api.cloud.CloudCredentials;
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAnalyticsCloudComponent implements AnalyticsCloudComponent {
  private Provider<CloudCredentials> provideCloudCredentials$cloud_plugin_releaseProvider;

  private Provider<SharedPreferencesProvider> provideSharedPreferencesProvider$cloud_plugin_releaseProvider;

  private Provider<AuthorizationHeaderInterceptor> authorizationHeaderInterceptorProvider;

  private Provider<NoCookieAuthorizationHeaderInterceptor>
      noCookieAuthorizationHeaderInterceptorProvider;

  private Provider<DeviceGeneralInfoProvider> provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider;

  private Provider<DeviceGeneralInfo> provideDeviceGeneralInfo$cloud_plugin_releaseProvider;

  private Provider<CloudUserAgentProvider> provideUserAgentProvider$cloud_plugin_releaseProvider;

  private Provider<UserAgentHeaderInterceptor> userAgentHeaderInterceptorProvider;

  private Provider<Gson> provideGson$cloud_plugin_releaseProvider;

  private Provider<CloudApiFactory> cloudApiFactoryProvider;

  private Provider<AnalyticsCloudRestApi> provideCloudRestApi$cloud_plugin_releaseProvider;

  private Provider<AnalyticsCloud> provideAnalyticsCloud$cloud_plugin_releaseProvider;

  private MembersInjector<EstimoteAnalyticsCloudFactory>
      estimoteAnalyticsCloudFactoryMembersInjector;

  private DaggerAnalyticsCloudComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call captures the provider fields passed to it at that moment,
   * so a dependency must be assigned before any line that uses it; otherwise a null would be
   * captured and fail on the first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideGson$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideGson$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule, GsonFactory_Factory.create()));

    this.provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory
                .create(builder.analyticsCloudModule));

    // Device info depends on the cached DeviceGeneralInfoProvider above. The user agent provider
    // below depends on this value, and that chain ends in the user agent header interceptor.
    this.provideDeviceGeneralInfo$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule,
                provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider));

    this.provideUserAgentProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule,
                provideDeviceGeneralInfo$cloud_plugin_releaseProvider));

    // This provider is not wrapped in DoubleCheck, so any sharing of interceptor instances is up
    // to the interceptor factory; the user agent provider it receives is the cached one.
    this.userAgentHeaderInterceptorProvider =
        UserAgentHeaderInterceptor_Factory.create(provideUserAgentProvider$cloud_plugin_releaseProvider);

    this.provideSharedPreferencesProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule));

    this.provideCloudCredentials$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule));

    // Both authorization interceptors draw on the same cached credentials provider. Only this one
    // also takes shared preferences.
    this.authorizationHeaderInterceptorProvider =
        AuthorizationHeaderInterceptor_Factory.create(
            provideSharedPreferencesProvider$cloud_plugin_releaseProvider,
            provideCloudCredentials$cloud_plugin_releaseProvider);

    this.noCookieAuthorizationHeaderInterceptorProvider =
        NoCookieAuthorizationHeaderInterceptor_Factory.create(
            provideCloudCredentials$cloud_plugin_releaseProvider);

    // Gson and all four header interceptors go into CloudApiFactory; the content type
    // interceptor's factory needs no inputs. This provider is not cached, but its only consumer is
    // the cached rest API provider below.
    this.cloudApiFactoryProvider =
        CloudApiFactory_Factory.create(
            provideGson$cloud_plugin_releaseProvider,
            ContentTypeHeaderInterceptor_Factory.create(),
            userAgentHeaderInterceptorProvider,
            authorizationHeaderInterceptorProvider,
            noCookieAuthorizationHeaderInterceptorProvider);

    this.provideCloudRestApi$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule, cloudApiFactoryProvider));

    // AnalyticsCloud is the end of the chain. Its first get builds the rest API, which in turn
    // requests a CloudApiFactory, and both results are then cached.
    this.provideAnalyticsCloud$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideAnalyticsCloud$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule, provideCloudRestApi$cloud_plugin_releaseProvider));

    this.estimoteAnalyticsCloudFactoryMembersInjector =
        EstimoteAnalyticsCloudFactory_MembersInjector.create(
            provideAnalyticsCloud$cloud_plugin_releaseProvider);
  }

  /**
   * Delegates to the members injector. A null target throws NullPointerException, and every call
   * sets the target's AnalyticsCloud field to the same cached instance.
   */
  @Override
  public void inject(EstimoteAnalyticsCloudFactory estimoteAnalyticsCloudFactory) {
    estimoteAnalyticsCloudFactoryMembersInjector.injectMembers(estimoteAnalyticsCloudFactory);
  }

  /**
   * Collects the one required module. The setter may be called more than once, and the component
   * uses the last module passed.
   */
  public static final class Builder {
    private AnalyticsCloudModule analyticsCloudModule;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the module class when no module was set, so initialize
     * never reads a null module.
     */
    public AnalyticsCloudComponent build() {
      if (analyticsCloudModule == null) {
        throw new IllegalStateException(
            AnalyticsCloudModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAnalyticsCloudComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException from checkNotNull, and returns the same
     * builder so calls can be chained.
     */
    public Builder analyticsCloudModule(AnalyticsCloudModule analyticsCloudModule) {
      this.analyticsCloudModule = Preconditions.checkNotNull(analyticsCloudModule);
      return this;
    }
  }
}
