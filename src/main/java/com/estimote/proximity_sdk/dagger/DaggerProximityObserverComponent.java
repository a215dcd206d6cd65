/*
 * Assembles the proximity observer object graph from six modules and injects into a
 * ProximityObserverBuilder through a members injector tied to the ProximityObserver provider.
 * Builder collects the modules, and build() checks that each one is set. The private constructor
 * then runs initialize once, which wires every factory to the providers it depends on and wraps
 * each in DoubleCheck, so the component hands out one instance per binding for its lifetime.
 * Providers are created in dependency order so each can be passed to factories built after it. No
 * module method runs until some provider's get() is first called.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter;
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo;
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation;
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.common.Timer;
import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.internal_plugins_api.secure.SecurePacketResolver;
import com.estimote.internal_plugins_api.sensors.TelemetryReporter;
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;
import com.estimote.proximity_sdk.proximity.ProximityObservationUseCase;
import com.estimote.proximity_sdk.proximity.ProximityObserver;
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder;
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder_MembersInjector;
import com.estimote.proximity_sdk.proximity.repository.ProximityRepository;
import com.estimote.proximity_sdk.proximity.repository.database.ProximityRoomDatabase;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProximityObserverComponent implements ProximityObserverComponent {
  /**
   * This memoized scanner is given to both the Estimote monitor factory and the proximity observer
   * factory, so both see the same instance.
   */
  private Provider<BluetoothScanner> provideBluetoothScannerProvider;

  private Provider<MonitoringUseCaseFactory<String, EstimoteLocation>>
      provideEstimoteMonitoringUseCaseFactoryProvider;

  /**
   * A single CloudSdkInfo provider is shared by the secure, proximity and analytics cloud
   * factories.
   */
  private Provider<CloudSdkInfo> provideCloudSdkInfoProvider;

  private Provider<SecureCloud<ResolvedEstimoteLocation>> provideSecureCloudProvider;

  private Provider<SecurePacketResolver<EstimoteLocation>> provideSecurePacketResolverProvider;

  private Provider<EstimoteMonitor> provideEstimoteMonitorProvider;

  private Provider<ProximityRoomDatabase> provideProximityRoomDatabaseProvider;

  private Provider<ProximityCloud> provideProximityCloudProvider;

  private Provider<ProximityRepository> provideProximityRepositoryProvider;

  private Provider<DeviceGeneralInfo> provideDeviceGeneralInfoProvider;

  /**
   * One AnalyticsCloud provider feeds both the analytics reporter and the telemetry reporter.
   */
  private Provider<AnalyticsCloud> provideAnalyticsCloudProvider;

  private Provider<ProximityAnalyticsReporter> provideProximityAnalyticsReporterProvider;

  private Provider<ProximityObservationUseCase> provideEstimoteProximityUseCaseProvider;

  private Provider<Timer> providesTimerProvider;

  private Provider<TelemetryReporter> providesTelemetryReporterProvider;

  private Provider<ProximityObserver> provideEstimoteProximityObserverProvider;

  /**
   * This is not wrapped in DoubleCheck. It is created from the memoized observer provider, and
   * inject delegates to it.
   */
  private MembersInjector<ProximityObserverBuilder> proximityObserverBuilderMembersInjector;

  /**
   * The constructor is private, so instances come only from Builder.build after all six modules
   * have been checked for null.
   */
  private DaggerProximityObserverComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: a field must be assigned before it is passed to a later create call, or
   * the later factory would capture a null provider. For example, provideCloudSdkInfoProvider is
   * set before the three cloud providers that take it.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck.provider caches the first get() result and returns it on later calls, guarding
    // creation so concurrent callers see one instance.
    this.provideBluetoothScannerProvider =
        DoubleCheck.provider(
            SecureMonitorModule_ProvideBluetoothScannerFactory.create(
                builder.secureMonitorModule));

    this.provideEstimoteMonitoringUseCaseFactoryProvider =
        DoubleCheck.provider(
            SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory.create(
                builder.secureMonitorModule));

    this.provideCloudSdkInfoProvider =
        DoubleCheck.provider(CloudModule_ProvideCloudSdkInfoFactory.create(builder.cloudModule));

    // The secure cloud needs CloudSdkInfo, so it is built after that provider.
    this.provideSecureCloudProvider =
        DoubleCheck.provider(
            CloudModule_ProvideSecureCloudFactory.create(
                builder.cloudModule, provideCloudSdkInfoProvider));

    // The packet resolver takes the secure cloud provider assigned just above.
    this.provideSecurePacketResolverProvider =
        DoubleCheck.provider(
            CloudModule_ProvideSecurePacketResolverFactory.create(
                builder.cloudModule, provideSecureCloudProvider));

    // The monitor depends on three earlier providers: the scanner, the monitoring use case factory
    // and the secure packet resolver. All three must already be assigned.
    this.provideEstimoteMonitorProvider =
        DoubleCheck.provider(
            SecureMonitorModule_ProvideEstimoteMonitorFactory.create(
                builder.secureMonitorModule,
                provideBluetoothScannerProvider,
                provideEstimoteMonitoringUseCaseFactoryProvider,
                provideSecurePacketResolverProvider));

    this.provideProximityRoomDatabaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideProximityRoomDatabaseFactory.create(builder.repositoryModule));

    this.provideProximityCloudProvider =
        DoubleCheck.provider(
            CloudModule_ProvideProximityCloudFactory.create(
                builder.cloudModule, provideCloudSdkInfoProvider));

    // The repository combines the Room database and the proximity cloud, both assigned just above.
    this.provideProximityRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideProximityRepositoryFactory.create(
                builder.repositoryModule,
                provideProximityRoomDatabaseProvider,
                provideProximityCloudProvider));

    this.provideDeviceGeneralInfoProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideDeviceGeneralInfoFactory.create(builder.analyticsModule));

    this.provideAnalyticsCloudProvider =
        DoubleCheck.provider(
            CloudModule_ProvideAnalyticsCloudFactory.create(
                builder.cloudModule, provideCloudSdkInfoProvider));

    // The analytics reporter draws on device info and on the analytics cloud that telemetry also
    // uses below.
    this.provideProximityAnalyticsReporterProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideProximityAnalyticsReporterFactory.create(
                builder.analyticsModule,
                provideDeviceGeneralInfoProvider,
                provideAnalyticsCloudProvider));

    // The observation use case ties together the monitor, the repository and the analytics
    // reporter, so it must come after all three.
    this.provideEstimoteProximityUseCaseProvider =
        DoubleCheck.provider(
            ProximityObserverModule_ProvideEstimoteProximityUseCaseFactory.create(
                builder.proximityObserverModule,
                provideEstimoteMonitorProvider,
                provideProximityRepositoryProvider,
                provideProximityAnalyticsReporterProvider));

    this.providesTimerProvider =
        DoubleCheck.provider(TelemetryModule_ProvidesTimerFactory.create(builder.telemetryModule));

    // Telemetry reuses the same analytics cloud provider as the analytics reporter, along with the
    // memoized timer.
    this.providesTelemetryReporterProvider =
        DoubleCheck.provider(
            TelemetryModule_ProvidesTelemetryReporterFactory.create(
                builder.telemetryModule, provideAnalyticsCloudProvider, providesTimerProvider));

    // This is last in the chain: the observer needs the use case, the scanner already given to the
    // monitor, and the telemetry reporter.
    this.provideEstimoteProximityObserverProvider =
        DoubleCheck.provider(
            ProximityObserverModule_ProvideEstimoteProximityObserverFactory.create(
                builder.proximityObserverModule,
                provideEstimoteProximityUseCaseProvider,
                provideBluetoothScannerProvider,
                providesTelemetryReporterProvider));

    this.proximityObserverBuilderMembersInjector =
        ProximityObserverBuilder_MembersInjector.create(provideEstimoteProximityObserverProvider);
  }

  @Override
  public void inject(ProximityObserverBuilder proximityObserverBuilder) {
    proximityObserverBuilderMembersInjector.injectMembers(proximityObserverBuilder);
  }

  /**
   * Collects the six modules. Each setter rejects null immediately, and setting a module again
   * replaces the earlier one.
   */
  public static final class Builder {
    private AnalyticsModule analyticsModule;

    private CloudModule cloudModule;

    private ProximityObserverModule proximityObserverModule;

    private RepositoryModule repositoryModule;

    private SecureMonitorModule secureMonitorModule;

    private TelemetryModule telemetryModule;

    private Builder() {}

    /**
     * Checks the modules in a fixed order and throws IllegalStateException naming the first
     * missing one. For example, if only cloudModule is unset, the message is the CloudModule
     * canonical name followed by " must be set". Every module is required, and none is created by
     * default.
     */
    public ProximityObserverComponent build() {
      if (secureMonitorModule == null) {
        throw new IllegalStateException(
            SecureMonitorModule.class.getCanonicalName() + " must be set");
      }
      if (cloudModule == null) {
        throw new IllegalStateException(CloudModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        throw new IllegalStateException(
            RepositoryModule.class.getCanonicalName() + " must be set");
      }
      if (analyticsModule == null) {
        throw new IllegalStateException(
            AnalyticsModule.class.getCanonicalName() + " must be set");
      }
      if (proximityObserverModule == null) {
        throw new IllegalStateException(
            ProximityObserverModule.class.getCanonicalName() + " must be set");
      }
      if (telemetryModule == null) {
        throw new IllegalStateException(
            TelemetryModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerProximityObserverComponent(this);
    }

    /**
     * Returns this so calls can be chained. A null argument throws NullPointerException at once
     * rather than at build.
     */
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder cloudModule(CloudModule cloudModule) {
      this.cloudModule = Preconditions.checkNotNull(cloudModule);
      return this;
    }

    public Builder telemetryModule(TelemetryModule telemetryModule) {
      this.telemetryModule = Preconditions.checkNotNull(telemetryModule);
      return this;
    }

    public Builder secureMonitorModule(SecureMonitorModule secureMonitorModule) {
      this.secureMonitorModule = Preconditions.checkNotNull(secureMonitorModule);
      return this;
    }

    public Builder proximityObserverModule(ProximityObserverModule proximityObserverModule) {
      this.proximityObserverModule = Preconditions.checkNotNull(proximityObserverModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }
  }
}
