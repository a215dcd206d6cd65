/*
 * Wires the secure-cloud object graph by hand. Builder requires a SecureCloudModule, the
 * constructor runs initialize once, and inject passes a factory instance to the members injector.
 * initialize only links providers together, in dependency order: Gson and device info, then the
 * header interceptors, then the CloudApiFactory, the REST API, and finally the SecureCloud that
 * gets injected. The module's provide methods run later, when inject first pulls the SecureCloud.
 * Providers wrapped in DoubleCheck create their object on the first get and return that same
 * object afterwards; the others have no caching added here.
 */
package com.estimote.cloud_plugin.secure.dagger;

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
import com.estimote.cloud_plugin.secure.EstimoteSecureCloudFactory;
import com.estimote.cloud_plugin.secure.EstimoteSecureCloudFactory_MembersInjector;
import com.estimote.cloud_plugin.secure.rest.SecureCloudRestApi;
import com.estimote.internal_plugins_api.cloud.CloudCredentials;
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation;
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSecureCloudComponent implements SecureCloudComponent {
  /**
   * Every Provider field is null until initialize assigns it, so no field may be read before the
   * constructor returns.
   */
  private Provider<Gson> provideGson$cloud_plugin_releaseProvider;

  private Provider<DeviceGeneralInfoProvider> provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider;

  private Provider<DeviceGeneralInfo> provideDeviceGeneralInfo$cloud_plugin_releaseProvider;

  private Provider<CloudUserAgentProvider> provideUserAgentProvider$cloud_plugin_releaseProvider;

  /**
   * Not wrapped in DoubleCheck. Its only consumer here is the CloudApiFactory provider, so how
   * often it is queried follows from that provider's use.
   */
  private Provider<UserAgentHeaderInterceptor> userAgentHeaderInterceptorProvider;

  private Provider<SharedPreferencesProvider> provideSharedPreferencesProvider$cloud_plugin_releaseProvider;

  private Provider<CloudCredentials> provideCloudCredentials$cloud_plugin_releaseProvider;

  /**
   * Built from both the shared-preferences provider and the credentials provider, so it depends on
   * two cached nodes.
   */
  private Provider<AuthorizationHeaderInterceptor> authorizationHeaderInterceptorProvider;

  private Provider<NoCookieAuthorizationHeaderInterceptor>
      noCookieAuthorizationHeaderInterceptorProvider;

  private Provider<CloudApiFactory> cloudApiFactoryProvider;

  private Provider<SecureCloudRestApi> provideCloudRestApi$cloud_plugin_releaseProvider;

  /**
   * The end of the chain. The single cached SecureCloud it yields is handed to every
   * EstimoteSecureCloudFactory this component injects.
   */
  private Provider<SecureCloud<ResolvedEstimoteLocation>> provideSecureCloud$cloud_plugin_releaseProvider;

  private MembersInjector<EstimoteSecureCloudFactory> estimoteSecureCloudFactoryMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already verified that the module
   * is set.
   */
  private DaggerSecureCloudComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters: each provider is created after every provider it is passed. Swapping two
    // assignments would capture a null field and fail on the first get.
    this.provideGson$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideGson$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule, GsonFactory_Factory.create()));

    this.provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule));

    // Takes the cached DeviceGeneralInfoProvider, so the module's provider method runs at most
    // once and the info is computed from that single instance.
    this.provideDeviceGeneralInfo$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule, provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider));

    this.provideUserAgentProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule, provideDeviceGeneralInfo$cloud_plugin_releaseProvider));

    this.userAgentHeaderInterceptorProvider =
        UserAgentHeaderInterceptor_Factory.create(provideUserAgentProvider$cloud_plugin_releaseProvider);

    this.provideSharedPreferencesProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule));

    // Cached and shared by both authorization interceptors below, so they see the same
    // CloudCredentials object.
    this.provideCloudCredentials$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule));

    this.authorizationHeaderInterceptorProvider =
        AuthorizationHeaderInterceptor_Factory.create(
            provideSharedPreferencesProvider$cloud_plugin_releaseProvider,
            provideCloudCredentials$cloud_plugin_releaseProvider);

    this.noCookieAuthorizationHeaderInterceptorProvider =
        NoCookieAuthorizationHeaderInterceptor_Factory.create(
            provideCloudCredentials$cloud_plugin_releaseProvider);

    // ContentTypeHeaderInterceptor_Factory takes no dependencies, so its provider is created
    // inline rather than kept in a field.
    this.cloudApiFactoryProvider =
        CloudApiFactory_Factory.create(
            provideGson$cloud_plugin_releaseProvider,
            ContentTypeHeaderInterceptor_Factory.create(),
            userAgentHeaderInterceptorProvider,
            authorizationHeaderInterceptorProvider,
            noCookieAuthorizationHeaderInterceptorProvider);

    // Because of the DoubleCheck wrap, cloudApiFactoryProvider.get runs at most once along this
    // path, even though that provider is not cached itself.
    this.provideCloudRestApi$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule, cloudApiFactoryProvider));

    // Forcing this provider triggers, in turn, the REST API, the CloudApiFactory, the
    // interceptors, Gson, and the device info.
    this.provideSecureCloud$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideSecureCloud$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule, provideCloudRestApi$cloud_plugin_releaseProvider));

    this.estimoteSecureCloudFactoryMembersInjector =
        EstimoteSecureCloudFactory_MembersInjector.create(provideSecureCloud$cloud_plugin_releaseProvider);
  }

  @Override
  public void inject(EstimoteSecureCloudFactory estimoteSecureCloudFactory) {
    // Every call reuses the same injector and so the same cached SecureCloud. For example, two
    // factories injected by one component end up holding one shared instance.
    estimoteSecureCloudFactoryMembersInjector.injectMembers(estimoteSecureCloudFactory);
  }

  public static final class Builder {
    private SecureCloudModule secureCloudModule;

    private Builder() {}

    public SecureCloudComponent build() {
      // Fails with IllegalStateException naming the module class when the setter was never called,
      // because every module-backed provider needs the module.
      if (secureCloudModule == null) {
        throw new IllegalStateException(SecureCloudModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSecureCloudComponent(this);
    }

    public Builder secureCloudModule(SecureCloudModule secureCloudModule) {
      // Null is rejected here with NullPointerException, so build's check only catches the case
      // where the setter was never called.
      this.secureCloudModule = Preconditions.checkNotNull(secureCloudModule);
      return this;
    }
  }
}
