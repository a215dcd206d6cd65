package com.estimote.indoorsdk_module.di;

import android.hardware.SensorManager;

import com.estimote.indoorsdk_module.algorithm.IndoorLocationManager;
import com.estimote.indoorsdk_module.algorithm.IndoorLocationManagerFactory;
import com.estimote.indoorsdk_module.algorithm.IndoorLocationManagerFactory_MembersInjector;
import com.estimote.indoorsdk_module.algorithm.filter.BeaconFilter;
import com.estimote.indoorsdk_module.algorithm.filter.BeaconMatcher;
import com.estimote.indoorsdk_module.algorithm.filter.SmoothingBeaconFilter;
import com.estimote.indoorsdk_module.algorithm.distance.DistanceCalculator;
import com.estimote.indoorsdk_module.algorithm.distance.StatefulDistanceCalculator;
import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry;
import com.estimote.indoorsdk_module.algorithm.geometry2.ClosestWallPointLocator;
import com.estimote.indoorsdk_module.algorithm.geometry2.VoronoiDiagram;
import com.estimote.indoorsdk_module.algorithm.position.BufferedPositionFilter;
import com.estimote.indoorsdk_module.algorithm.position.PositionCalculator;
import com.estimote.indoorsdk_module.algorithm.position.PositionSmoother;
import com.estimote.indoorsdk_module.algorithm.motion.MotionDetector;
import com.estimote.indoorsdk_module.algorithm.motion.MotionMonitor;
import com.estimote.indoorsdk_module.algorithm.motion.ObservableSensors;
import com.estimote.indoorsdk_module.analytics.AnalyticsTracker;
import com.estimote.indoorsdk_module.analytics.EventRepository;
import com.estimote.indoorsdk_module.analytics.GeneralInfo;
import com.estimote.indoorsdk_module.cloud.CloudUserAgentProvider2;
import com.estimote.indoorsdk_module.cloud.source.PositioningParametersSource;
import com.estimote.indoorsdk_module.common.schedulers.ReadingBuffer;
import com.estimote.indoorsdk_module.common.params.ScanConfig;
import com.estimote.indoorsdk_module.common.params.ParamsSource;
import com.estimote.indoorsdk_module.common.time.DateFormatter;
import com.estimote.indoorsdk_module.common.time.SensorSource;
import com.estimote.indoorsdk_module.logging.Logger;
import com.estimote.indoorsdk_module.logging.LoggerFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;
import java.util.Locale;

import javax.inject.Provider;

/**
 * This is the component graph for IndoorLocationManagerFactory. Every binding except the members
 * injector is wrapped in DoubleCheck, so each object is created at most once per component and
 * shared.
 */
public final class DaggerIndoorSdkComponent implements IndoorLocationManagerComponent {
  private Provider<ScanConfig> beaconRegistry;
  private Provider<ParamsSource> eventBus;
  private Provider<GeneralInfo> settings;
  private Provider<EventRepository> cacheStore;

  private Provider<MotionMonitor> locationEngine;
  private Provider<SensorManager> sensorManager;
  private Provider<MotionDetector> sensorFilter;
  private Provider<BeaconMatcher> motionModel;
  private Provider<ObservableSensors> motionTracker;
  private Provider<DistanceCalculator> ekfFilter;
  private Provider<StatefulDistanceCalculator> particleFilter;
  private Provider<BeaconFilter> headingModel;
  private Provider<SmoothingBeaconFilter> stepDetector;
  private Provider<VoronoiDiagram> scanSchedule;
  private Provider<ClosestWallPointLocator> beaconScanner;
  private Provider<PolygonGeometry> rssiModel;
  private Provider<PositionCalculator> trackingModel;
  private Provider<BufferedPositionFilter> fusionModel;
  private Provider<PositionSmoother> mapModel;
  private Provider<CloudUserAgentProvider2> cloudClient;
  private Provider<PositioningParametersSource> cloudCache;
  private Provider<CharsetEncoder> encoder;
  private Provider<AnalyticsTracker> engine;

  private Provider<Logger> sensorCache;
  private Provider<SensorSource> threadPolicy;
  private Provider<Locale> locale;
  private Provider<DateFormatter> localeConfig;
  private Provider<IndoorLocationManager> locationManager;
  private MembersInjector<IndoorLocationManagerFactory> locationManagerInjector;
  private Provider<LoggerFactory> sensorSource;
  private Provider<ReadingBuffer> errorReporter;

  /**
   * The whole graph is wired here, but the DoubleCheck providers defer each object's construction
   * until the first get().
   */
  private DaggerIndoorSdkComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters: each factory captures the providers assigned before it.
  private void initialize(final Builder builder) {
    this.sensorManager = DoubleCheck.provider(SensorModule_ProvideSensorManagerFactory.create(builder.appModule));
    // This needs sensorManager, which is assigned on the line above.
    this.motionTracker = DoubleCheck.provider(SensorModule_ProvideObservableSensorsFactory.create(builder.appModule, sensorManager));
    this.threadPolicy = DoubleCheck.provider(LocaleModule_ProvideTimerFactory.create(builder.commonModule));
    this.beaconRegistry =
        DoubleCheck.provider(ConfigModule_ProvideMainConfigFactory.create(builder.algorithmModule));
    // This needs both threadPolicy and beaconRegistry, so it has to come after both of them.
    this.sensorFilter = DoubleCheck.provider(SensorModule_ProvideMotionDetectorFactory.create(builder.appModule,
        threadPolicy, beaconRegistry));

    this.locationEngine =
        DoubleCheck.provider(SensorModule_ProvideMotionDetectorDataSubscriberFactory.create(builder.appModule, motionTracker,
            sensorFilter));

    this.motionModel =
        DoubleCheck.provider(AlgorithmModule_ProvideScannedBeaconMapperFactory.create(builder.estimatorModule));

    // beaconRegistry and sensorFilter go into the bus as well. Because both are DoubleCheck, the
    // bus and the MotionDetector see the same repository instance.
    this.eventBus = DoubleCheck.provider(
        ConfigModule_ProvideConfigFactoryFactory.create(builder.algorithmModule, beaconRegistry, sensorFilter)
    );

    // eventBus must be assigned before any of the filter factories that take it.
    this.ekfFilter = DoubleCheck.provider(AlgorithmModule_ProvideRssiToDistanceCalculatorFactory.create(builder.estimatorModule, eventBus));
    this.particleFilter =
        DoubleCheck.provider(AlgorithmModule_ProvideStatefulDistanceCalculatorFactory.create(builder.estimatorModule, eventBus));

    // This depends on particleFilter, which is assigned just above.
    this.stepDetector = DoubleCheck.provider(AlgorithmModule_ProvideStatefulDistanceFilterFactory.create(
        builder.estimatorModule, particleFilter));

    this.headingModel =
            DoubleCheck.provider(AlgorithmModule_ProvideBeaconDistanceFilterFactory.create(builder.estimatorModule, eventBus));

    // rssiModel is shared by beaconScanner, scanSchedule, mapModel and fusionModel, so it has to
    // be set before all of them.
    this.rssiModel = DoubleCheck.provider(GeometryModule_ProvidePlanarGeometryFactory.create(builder.runtimeModule));
    this.beaconScanner = DoubleCheck.provider(GeometryModule_ProvideLocationPointTransformerFactory.create(builder.runtimeModule, rssiModel));
    // This takes eventBus, rssiModel and beaconScanner. All three are already assigned at this
    // point.
    this.scanSchedule = DoubleCheck.provider(GeometryModule_ProvideVoronoiSplitterFactory.create(builder.runtimeModule, eventBus,
        rssiModel, beaconScanner));

    // This needs scanSchedule, so it must follow the path tracker.
    this.trackingModel =
        DoubleCheck.provider(AlgorithmModule_ProvidePositionCalculatorFactory.create(builder.estimatorModule, scanSchedule));

    this.mapModel =
        DoubleCheck.provider(AlgorithmModule_ProvidePositionFilterFactory.create(builder.estimatorModule, eventBus, rssiModel));

    this.fusionModel =
        DoubleCheck.provider(AlgorithmModule_ProvideJumpRejectionFilterFactory.create(builder.estimatorModule, eventBus,
            rssiModel));

    this.settings = DoubleCheck.provider(IndoorSdkModule_ProvideGeneralInfoFactory.create(builder.sdkModule));
    this.cacheStore = DoubleCheck.provider(IndoorSdkModule_ProvideAnalyticsEventRepositoryFactory.create(builder.sdkModule));
    // encoder feeds cloudClient, which feeds cloudCache. The three lines must stay in this order.
    this.encoder = DoubleCheck.provider(IndoorSdkModule_ProvideAsciiEncoderFactory.create(builder.sdkModule));
    this.cloudClient = DoubleCheck.provider(IndoorSdkModule_ProvideUserAgentProviderFactory.create(builder.sdkModule, encoder));
    this.cloudCache = DoubleCheck.provider(IndoorSdkModule_ProvideCloudApiFactory.create(builder.sdkModule, cloudClient));
    this.locale = DoubleCheck.provider(LocaleModule_ProvideLocaleFactory.create(builder.commonModule));
    // This needs locale, assigned just above.
    this.localeConfig =
        DoubleCheck.provider(LocaleModule_ProvideDateFormatterFactory.create(builder.commonModule, locale));
    this.errorReporter = DoubleCheck.provider(SchedulersModule_ProvideSchedulersFactory.create(builder.cloudModule));
    // This line needs settings, cacheStore, cloudCache, localeConfig, threadPolicy and
    // errorReporter. It must come after every one of them.
    this.engine = DoubleCheck.provider(
        IndoorSdkModule_ProvideAnalyticsManagerFactory.create(
            builder.sdkModule,
            settings,
            cacheStore, cloudCache, localeConfig, threadPolicy, errorReporter));

    this.sensorSource = DoubleCheck.provider(LocationManagerModule_ProvideLoggerFactoryFactory.create(builder.sensorModule));
    // sensorSource must be assigned before this line.
    this.sensorCache = DoubleCheck.provider(LocationManagerModule_ProvideLoggerFactory.create(builder.sensorModule, sensorSource));
    // This takes most of the graph, so it is placed after everything it references, including
    // engine and sensorCache.
    this.locationManager = DoubleCheck.provider(
        LocationManagerModule_ProvideIndoorLocationManagerFactory.create(builder.sensorModule,
            locationEngine, motionModel, ekfFilter, stepDetector, headingModel, trackingModel, mapModel, fusionModel,
            engine, errorReporter, eventBus, sensorCache));
    // The injector holds only locationManager. inject() sets that one binding on the target.
    this.locationManagerInjector = IndoorLocationManagerFactory_MembersInjector.create(this.locationManager);
  }

  /**
   * Resolving the manager here may build its entire dependency chain for the first time.
   */
  @Override public void inject(IndoorLocationManagerFactory service) {
    locationManagerInjector.injectMembers(service);
  }

  public static final class Builder {
    private LocaleModule commonModule;
    private SensorModule appModule;
    private ConfigModule algorithmModule;
    private AlgorithmModule estimatorModule;
    private GeometryModule runtimeModule;
    private IndoorSdkModule sdkModule;
    private SchedulersModule cloudModule;
    private LocationManagerModule sensorModule;

    private Builder() {
    }

    /**
     * SensorModule, ConfigModule, AlgorithmModule, IndoorSdkModule and LocationManagerModule are
     * required. LocaleModule, GeometryModule and SchedulersModule fall back to no-arg instances. A
     * missing required module throws an IllegalStateException with its canonical class name.
     */
    public IndoorLocationManagerComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(SensorModule.class.getCanonicalName() + " must be set");
      }
      if (commonModule == null) {
        this.commonModule = new LocaleModule();
      }
      if (algorithmModule == null) {
        throw new IllegalStateException(ConfigModule.class.getCanonicalName() + " must be set");
      }
      if (estimatorModule == null) {
        throw new IllegalStateException(AlgorithmModule.class.getCanonicalName() + " must be set");
      }
      if (runtimeModule == null) {
        this.runtimeModule = new GeometryModule();
      }
      if (sdkModule == null) {
        throw new IllegalStateException(
            com.estimote.indoorsdk_module.di.IndoorSdkModule.class.getCanonicalName()
                + " must be set");
      }
      if (cloudModule == null) {
        this.cloudModule = new SchedulersModule();
      }
      if (sensorModule == null) {
        throw new IllegalStateException(
            LocationManagerModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerIndoorSdkComponent(this);
    }

    /**
     * Each setter rejects null with a NullPointerException, so a module cannot be reset to unset.
     */
    public Builder setSdkModule(IndoorSdkModule sdkModule) {
      this.sdkModule = Preconditions.checkNotNull(sdkModule);
      return this;
    }

    public Builder setSensorModule(LocationManagerModule sensorModule) {
      this.sensorModule = Preconditions.checkNotNull(sensorModule);
      return this;
    }

    public Builder setCloudModule(SchedulersModule cloudModule) {
      this.cloudModule = Preconditions.checkNotNull(cloudModule);
      return this;
    }

    public Builder setAppModule(SensorModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setAlgorithmModule(ConfigModule algorithmModule) {
      this.algorithmModule = Preconditions.checkNotNull(algorithmModule);
      return this;
    }

    public Builder setCommonModule(LocaleModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    public Builder setEstimatorModule(AlgorithmModule estimatorModule) {
      this.estimatorModule = Preconditions.checkNotNull(estimatorModule);
      return this;
    }

    public Builder setRuntimeModule(GeometryModule runtimeModule) {
      this.runtimeModule = Preconditions.checkNotNull(runtimeModule);
      return this;
    }
  }
}
