/*
 * Wires the object graph that gives a ManagementCloudFactory its ManagementCloud. The Builder
 * requires a ManagementCloudModule, and build passes it to the private constructor. The
 * constructor calls initialize once, which chains providers from device info and credentials,
 * through the header interceptors, a CloudApiFactory and a ManagementCloudRestApi, up to the
 * ManagementCloud. inject then fills a ManagementCloudFactory's members through the members
 * injector. Providers wrapped in DoubleCheck give out one instance per component, while the
 * interceptor and CloudApiFactory providers build a new object on each request.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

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
import com.estimote.cloud_plugin.management.ManagementCloudFactory;
import com.estimote.cloud_plugin.management.ManagementCloudFactory_MembersInjector;
import com.estimote.cloud_plugin.management.internal.rest.ManagementCloudRestApi;
import com.estimote.internal_plugins_api.cloud.CloudCredentials;
import com.estimote.internal_plugins_api.cloud.management.ManagementCloud;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerManagementCloudComponent implements ManagementCloudComponent {
  private Provider<Gson> provideGson$cloud_plugin_releaseProvider;

  private Provider<DeviceGeneralInfoProvider> provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider;

  private Provider<DeviceGeneralInfo> provideDeviceGeneralInfo$cloud_plugin_releaseProvider;

  private Provider<CloudUserAgentProvider> provideUserAgentProvider$cloud_plugin_releaseProvider;

  /**
   * This provider is not wrapped in DoubleCheck, so each request builds its own
   * UserAgentHeaderInterceptor, though all of them share the one cached CloudUserAgentProvider.
   */
  private Provider<UserAgentHeaderInterceptor> userAgentHeaderInterceptorProvider;

  private Provider<SharedPreferencesProvider> provideSharedPreferencesProvider$cloud_plugin_releaseProvider;

  private Provider<CloudCredentials> provideCloudCredentials$cloud_plugin_releaseProvider;

  private Provider<AuthorizationHeaderInterceptor> authorizationHeaderInterceptorProvider;

  private Provider<NoCookieAuthorizationHeaderInterceptor> noCookieAuthorizationHeaderInterceptorProvider;

  private Provider<CloudApiFactory> cloudApiFactoryProvider;

  private Provider<ManagementCloudRestApi> provideCloudRestApi$cloud_plugin_releaseProvider;

  private Provider<ManagementCloud> provideCloudManager$cloud_plugin_releaseProvider;

  /**
   * Holds the end of the chain and is used only by inject; it is set in initialize.
   */
  private MembersInjector<ManagementCloudFactory> managementCloudFactoryMembersInjector;

  /**
   * The constructor is private so that only Builder.build, which has already checked that the
   * module is present, can create a component.
   */
  private DaggerManagementCloudComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call stores the provider reference as it stands at that
   * moment. Every field must therefore be assigned before a later line passes it on. For example,
   * the user-agent line needs provideDeviceGeneralInfo assigned on the line before it, or it would
   * capture null.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck.provider makes the first get build the Gson and every later get return that same
    // instance for the life of this component.
    this.provideGson$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideGson$cloud_plugin_releaseFactory.create(builder.managementCloudModule, GsonFactory_Factory.create()));
    this.provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory.create(builder.managementCloudModule));
    this.provideDeviceGeneralInfo$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory.create(builder.managementCloudModule, provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider));
    this.provideUserAgentProvider$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory.create(builder.managementCloudModule, provideDeviceGeneralInfo$cloud_plugin_releaseProvider));
    this.userAgentHeaderInterceptorProvider = UserAgentHeaderInterceptor_Factory.create(provideUserAgentProvider$cloud_plugin_releaseProvider);
    this.provideSharedPreferencesProvider$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory.create(builder.managementCloudModule));
    this.provideCloudCredentials$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory.create(builder.managementCloudModule));
    this.authorizationHeaderInterceptorProvider = AuthorizationHeaderInterceptor_Factory.create(provideSharedPreferencesProvider$cloud_plugin_releaseProvider, provideCloudCredentials$cloud_plugin_releaseProvider);
    this.noCookieAuthorizationHeaderInterceptorProvider = NoCookieAuthorizationHeaderInterceptor_Factory.create(provideCloudCredentials$cloud_plugin_releaseProvider);
    // CloudApiFactory itself is not cached, but its only consumer here is the DoubleCheck-wrapped
    // rest API provider. Through that path a CloudApiFactory is built at most once per component.
    // ContentTypeHeaderInterceptor_Factory.create takes no dependencies.
    this.cloudApiFactoryProvider = CloudApiFactory_Factory.create(provideGson$cloud_plugin_releaseProvider, ContentTypeHeaderInterceptor_Factory.create(), userAgentHeaderInterceptorProvider, authorizationHeaderInterceptorProvider, noCookieAuthorizationHeaderInterceptorProvider);
    this.provideCloudRestApi$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory.create(builder.managementCloudModule, cloudApiFactoryProvider));
    // This is the top of the chain: its first get builds the rest API, and with it the
    // CloudApiFactory and the interceptors, and then keeps a single ManagementCloud.
    this.provideCloudManager$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideCloudManager$cloud_plugin_releaseFactory.create(builder.managementCloudModule, provideCloudRestApi$cloud_plugin_releaseProvider));
    this.managementCloudFactoryMembersInjector = ManagementCloudFactory_MembersInjector.create(provideCloudManager$cloud_plugin_releaseProvider);
  }

  @Override
  public void inject(ManagementCloudFactory instance) {
    // Each call injects the same cached ManagementCloud into the given instance, so several
    // ManagementCloudFactory objects injected by one component share it.
    managementCloudFactoryMembersInjector.injectMembers(instance);
  }

  public static final class Builder {
    private ManagementCloudModule managementCloudModule;

    private Builder() {
    }

    public ManagementCloudComponent build() {
      // The managementCloudModule setter already rejects null through checkNotNull, so this check
      // catches the case where the setter was never called.
      if (managementCloudModule == null) {
        throw new IllegalStateException(ManagementCloudModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerManagementCloudComponent(this);
    }

    public Builder managementCloudModule(ManagementCloudModule managementCloudModule) {
      this.managementCloudModule = Preconditions.checkNotNull(managementCloudModule);
      return this;
    }
  }
}
