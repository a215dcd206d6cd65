/*
 * Wires a Dagger component that turns one CloudModule into a chain of cached providers: the
 * charset encoder feeds the user agent provider, which feeds the cloud manager. The manager
 * provider is then injected into IndoorCloudManagerFactory instances. Callers set the module on
 * the builder, call build, and only then call inject.
 */
package com.estimote.indoorsdk_module.injection.cloud;

import com.estimote.indoorsdk_module.cloud.CloudUserAgentProvider;
import com.estimote.indoorsdk_module.cloud.IndoorCloudManager;
import com.estimote.indoorsdk_module.cloud.IndoorCloudManagerFactory;
import com.estimote.indoorsdk_module.cloud.IndoorCloudManagerFactory_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

import javax.inject.Provider;

/**
 * Builds the cloud object graph from one CloudModule. The encoder, the user agent provider and
 * the manager are each created at most once per component instance and then shared.
 */
public final class CloudComponentImpl implements CloudComponent {
  private Provider<CharsetEncoder> charsetEncoderProvider;

  private Provider<CloudUserAgentProvider> userAgentProvider;

  private Provider<IndoorCloudManager> cloudManagerProvider;

  private MembersInjector<IndoorCloudManagerFactory>
      indoorCloudManagerFactoryMembersInjector;

  private CloudComponentImpl(CloudComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static CloudComponentBuilder builder() {
    return new CloudComponentBuilder();
  }

  private void initialize(final CloudComponentBuilder builder) {

    // Assigned first because the user agent factory is handed this field's current value;
    // reordering would pass it null.
    this.charsetEncoderProvider =
        DoubleCheck.provider(CloudModule_ProvideAsciiEncoderFactory.create(builder.cloudModule));

    this.userAgentProvider =
        DoubleCheck.provider(
            CloudModule_ProvideUserAgentProviderFactory.create(builder.cloudModule, charsetEncoderProvider));

    // Assigned after userAgentProvider for the same reason. The manager reuses the single shared
    // user agent provider.
    this.cloudManagerProvider =
        DoubleCheck.provider(
            CloudModule_ProvideCloudManagerFactory.create(builder.cloudModule, userAgentProvider));

    // Holds the cached manager provider, so every injected factory receives the same manager
    // instance.
    this.indoorCloudManagerFactoryMembersInjector =
        IndoorCloudManagerFactory_MembersInjector.create(cloudManagerProvider);
  }

  @Override
  public void inject(IndoorCloudManagerFactory indoorCloudManagerProvider) {
    // All providers were set in the constructor, so this works on any built component.
    indoorCloudManagerFactoryMembersInjector.injectMembers(indoorCloudManagerProvider);
  }

  public static final class CloudComponentBuilder {
    private CloudModule cloudModule;

    private CloudComponentBuilder() {}

    public CloudComponentBuilder setModule(CloudModule module) {
      // A null module fails here at once, so build's check only catches a module that was never
      // set; a second call replaces the first module.
      this.cloudModule = Preconditions.checkNotNull(module);
      return this;
    }

    public CloudComponent build() {
      // Calling build without setModule is rejected here rather than failing later inside a
      // provider.
      if (cloudModule == null) {
        throw new IllegalStateException(CloudModule.class.getCanonicalName() + " must be set");
      }
      return new CloudComponentImpl(this);
    }
  }
}
