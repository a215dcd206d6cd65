/*
 * Assembles the object graph behind the indoor location manager from a set of modules. The nested
 * Builder collects the modules; build() rejects missing required ones and creates default
 * instances of the optional ones. The private constructor then runs initialize, which wraps each
 * module factory in a DoubleCheck provider and feeds it the providers assigned before it.
 * Providers are lazy and cache one instance per component, so objects such as paramsSource,
 * polygonGeometry, timer and schedulerProvider are shared by all their consumers. inject() hands
 * an IndoorLocationManagerFactory to a members injector built over the locationManager provider.
 */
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
import com.estimote.indoorsdk_module.algorithm.geometry.ClosestWallPointLocator;
import com.estimote.indoorsdk_module.algorithm.geometry.VoronoiDiagram;
import com.estimote.indoorsdk_module.algorithm.position.BufferedPositionFilter;
import com.estimote.indoorsdk_module.algorithm.position.PositionCalculator;
import com.estimote.indoorsdk_module.algorithm.position.PositionSmoother;
import com.estimote.indoorsdk_module.algorithm.motion.MotionDetector;
import com.estimote.indoorsdk_module.algorithm.motion.MotionMonitor;
import com.estimote.indoorsdk_module.algorithm.motion.ObservableSensors;
import com.estimote.indoorsdk_module.analytics.AnalyticsTracker;
import com.estimote.indoorsdk_module.analytics.EventRepository;
import com.estimote.indoorsdk_module.analytics.GeneralInfo;
import com.estimote.indoorsdk_module.cloud.CloudUserAgentProvider;
import com.estimote.indoorsdk_module.cloud.source.PositioningParametersSource;
import com.estimote.indoorsdk_module.common.schedulers.SchedulerProvider;
import com.estimote.indoorsdk_module.common.params.ScanConfig;
import com.estimote.indoorsdk_module.common.params.ParamsSource;
import com.estimote.indoorsdk_module.common.time.DateFormatter;
import com.estimote.indoorsdk_module.common.time.Timer;
import com.estimote.indoorsdk_module.logging.Logger;
import com.estimote.indoorsdk_module.logging.LoggerFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;
import java.util.Locale;

import javax.inject.Provider;

/**
 * Every Provider field is assigned a DoubleCheck-wrapped provider, so within one component each
 * dependency is built at most once, on its first get(), and then reused by every consumer;
 * locationManagerInjector is the one field that is not a Provider.
 */
public final class DaggerIndoorSdkComponent implements IndoorLocationManagerComponent {
  private Provider<ScanConfig> scanConfig;
  private Provider<ParamsSource> paramsSource;
  private Provider<GeneralInfo> generalInfo;
  private Provider<EventRepository> eventRepository;

  private Provider<MotionMonitor> motionMonitor;
  private Provider<SensorManager> sensorManager;
  private Provider<MotionDetector> motionDetector;
  private Provider<BeaconMatcher> beaconMatcher;
  private Provider<ObservableSensors> observableSensors;
  private Provider<DistanceCalculator> distanceCalculator;
  private Provider<StatefulDistanceCalculator> statefulDistanceCalculator;
  private Provider<BeaconFilter> beaconFilter;
  private Provider<SmoothingBeaconFilter> smoothingBeaconFilter;
  private Provider<VoronoiDiagram> voronoiDiagram;
  private Provider<ClosestWallPointLocator> closestWallPointLocator;
  private Provider<PolygonGeometry> polygonGeometry;
  private Provider<PositionCalculator> positionCalculator;
  private Provider<BufferedPositionFilter> bufferedPositionFilter;
  private Provider<PositionSmoother> positionSmoother;
  private Provider<CloudUserAgentProvider> userAgentProvider;
  private Provider<PositioningParametersSource> positioningParametersSource;
  private Provider<CharsetEncoder> encoder;
  private Provider<AnalyticsTracker> analyticsTracker;

  private Provider<Logger> logger;
  private Provider<Timer> timer;
  private Provider<Locale> locale;
  private Provider<DateFormatter> dateFormatter;
  private Provider<IndoorLocationManager> locationManager;
  private MembersInjector<IndoorLocationManagerFactory> locationManagerInjector;
  private Provider<LoggerFactory> loggerFactory;
  private Provider<SchedulerProvider> schedulerProvider;

  /**
   * Only Builder.build() reaches this constructor, so every module field that initialize reads has
   * already been checked or filled with a default; the assert runs only when JVM assertions are
   * enabled.
   */
  private DaggerIndoorSdkComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder, and components built from different builders share no
   * cached instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  // Order matters: each factory captures the providers assigned before it.
  private void initialize(final Builder builder) {
    // sensorManager comes first because observableSensors takes it as an argument.
    this.sensorManager = DoubleCheck.provider(SensorModule_ProvideSensorManagerFactory.create(builder.sensorModule));
    this.observableSensors = DoubleCheck.provider(SensorModule_ProvideObservableSensorsFactory.create(builder.sensorModule, sensorManager));
    // The same cached Timer goes to motionDetector and, further down, to analyticsTracker, so both
    // work from one Timer instance.
    this.timer = DoubleCheck.provider(LocaleModule_ProvideTimerFactory.create(builder.localeModule));
    this.scanConfig =
        DoubleCheck.provider(ConfigModule_ProvideMainConfigFactory.create(builder.configModule));
    // This needs both timer and scanConfig, so it has to come after both of them.
    this.motionDetector = DoubleCheck.provider(SensorModule_ProvideMotionDetectorFactory.create(builder.sensorModule,
        timer, scanConfig));

    // motionMonitor combines the sensor stream with motionDetector; locationManager is its only
    // consumer here.
    this.motionMonitor =
        DoubleCheck.provider(SensorModule_ProvideMotionDetectorDataSubscriberFactory.create(builder.sensorModule, observableSensors,
            motionDetector));

    // beaconMatcher depends only on algorithmModule, so its position relative to the other
    // providers does not matter.
    this.beaconMatcher =
        DoubleCheck.provider(AlgorithmModule_ProvideScannedBeaconMapperFactory.create(builder.algorithmModule));

    // scanConfig and motionDetector go into paramsSource as well. Because both are DoubleCheck,
    // paramsSource and the MotionDetector see the same ScanConfig instance.
    this.paramsSource = DoubleCheck.provider(
        ConfigModule_ProvideParamsSourceFactory.create(builder.configModule, scanConfig, motionDetector)
    );

    // paramsSource must be assigned before any of the filter factories that take it.
    this.distanceCalculator = DoubleCheck.provider(AlgorithmModule_ProvideRssiToDistanceCalculatorFactory.create(builder.algorithmModule, paramsSource));
    this.statefulDistanceCalculator =
        DoubleCheck.provider(AlgorithmModule_ProvideStatefulDistanceCalculatorFactory.create(builder.algorithmModule, paramsSource));

    // This depends on statefulDistanceCalculator, which is assigned just above.
    this.smoothingBeaconFilter = DoubleCheck.provider(AlgorithmModule_ProvideStatefulDistanceFilterFactory.create(
        builder.algorithmModule, statefulDistanceCalculator));

    // beaconFilter needs only paramsSource, which is already set; it is a provider separate from
    // smoothingBeaconFilter, and both are passed to locationManager.
    this.beaconFilter =
            DoubleCheck.provider(AlgorithmModule_ProvideBeaconDistanceFilterFactory.create(builder.algorithmModule, paramsSource));

    // polygonGeometry is shared by closestWallPointLocator, voronoiDiagram, positionSmoother and
    // bufferedPositionFilter, so it has to be set before all of them.
    this.polygonGeometry = DoubleCheck.provider(GeometryModule_ProvidePlanarGeometryFactory.create(builder.geometryModule));
    this.closestWallPointLocator = DoubleCheck.provider(GeometryModule_ProvideClosestWallPointLocatorFactory.create(builder.geometryModule, polygonGeometry));
    // This takes paramsSource, polygonGeometry and closestWallPointLocator. All three are already
    // assigned at this point.
    this.voronoiDiagram = DoubleCheck.provider(GeometryModule_ProvideVoronoiSplitterFactory.create(builder.geometryModule, paramsSource,
        polygonGeometry, closestWallPointLocator));

    // This needs voronoiDiagram, so it must follow the Voronoi diagram.
    this.positionCalculator =
        DoubleCheck.provider(AlgorithmModule_ProvidePositionCalculatorFactory.create(builder.algorithmModule, voronoiDiagram));

    // positionSmoother and bufferedPositionFilter take the same inputs but come from different
    // factory methods, so each has its own cached instance.
    this.positionSmoother =
        DoubleCheck.provider(AlgorithmModule_ProvidePositionFilterFactory.create(builder.algorithmModule, paramsSource, polygonGeometry));

    this.bufferedPositionFilter =
        DoubleCheck.provider(AlgorithmModule_ProvideJumpRejectionFilterFactory.create(builder.algorithmModule, paramsSource,
            polygonGeometry));

    // generalInfo and eventRepository depend only on sdkModule, which build() requires to be set.
    this.generalInfo = DoubleCheck.provider(IndoorSdkModule_ProvideGeneralInfoFactory.create(builder.sdkModule));
    this.eventRepository = DoubleCheck.provider(IndoorSdkModule_ProvideAnalyticsEventRepositoryFactory.create(builder.sdkModule));
    // encoder feeds userAgentProvider, which feeds positioningParametersSource. The three lines must
    // stay in this order.
    this.encoder = DoubleCheck.provider(IndoorSdkModule_ProvideAsciiEncoderFactory.create(builder.sdkModule));
    this.userAgentProvider = DoubleCheck.provider(IndoorSdkModule_ProvideUserAgentProviderFactory.create(builder.sdkModule, encoder));
    this.positioningParametersSource = DoubleCheck.provider(IndoorSdkModule_ProvideCloudApiFactory.create(builder.sdkModule, userAgentProvider));
    // localeModule may be the default instance that build() creates when no module was set.
    this.locale = DoubleCheck.provider(LocaleModule_ProvideLocaleFactory.create(builder.localeModule));
    this.dateFormatter =
        DoubleCheck.provider(LocaleModule_ProvideDateFormatterFactory.create(builder.localeModule, locale));
    // One SchedulerProvider instance is shared by analyticsTracker and locationManager.
    this.schedulerProvider = DoubleCheck.provider(SchedulersModule_ProvideSchedulersFactory.create(builder.schedulersModule));
    // This line needs generalInfo, eventRepository, positioningParametersSource, dateFormatter,
    // timer and schedulerProvider. It must come after every one of them.
    this.analyticsTracker = DoubleCheck.provider(
        IndoorSdkModule_ProvideAnalyticsManagerFactory.create(
            builder.sdkModule,
            generalInfo,
            eventRepository, positioningParametersSource, dateFormatter, timer, schedulerProvider));

    // loggerFactory depends only on locationManagerModule.
    this.loggerFactory = DoubleCheck.provider(LocationManagerModule_ProvideLoggerFactoryFactory.create(builder.locationManagerModule));
    // loggerFactory must be assigned before this line.
    this.logger = DoubleCheck.provider(LocationManagerModule_ProvideLoggerFactory.create(builder.locationManagerModule, loggerFactory));
    // This takes most of the graph, so it is placed after everything it references, including
    // analyticsTracker and logger.
    this.locationManager = DoubleCheck.provider(
        LocationManagerModule_ProvideIndoorLocationManagerFactory.create(builder.locationManagerModule,
            motionMonitor, beaconMatcher, distanceCalculator, smoothingBeaconFilter, beaconFilter, positionCalculator, positionSmoother, bufferedPositionFilter,
            analyticsTracker, schedulerProvider, paramsSource, logger));
    // The injector is not wrapped in DoubleCheck; it is created once here and reused by every
    // inject() call.
    this.locationManagerInjector = IndoorLocationManagerFactory_MembersInjector.create(this.locationManager);
  }

  /**
   * The injector draws from the cached locationManager provider, so every factory injected through
   * the same component receives the same IndoorLocationManager.
   */
  @Override public void inject(IndoorLocationManagerFactory service) {
    locationManagerInjector.injectMembers(service);
  }

  /**
   * Holds the modules until build(); each setter returns this, so calls can be chained in any
   * order.
   */
  public static final class Builder {
    private LocaleModule localeModule;
    private SensorModule sensorModule;
    private ConfigModule configModule;
    private AlgorithmModule algorithmModule;
    private GeometryModule geometryModule;
    private IndoorSdkModule sdkModule;
    private SchedulersModule schedulersModule;
    private LocationManagerModule locationManagerModule;

    private Builder() {
    }

    /**
     * SensorModule, ConfigModule, AlgorithmModule, IndoorSdkModule and LocationManagerModule must
     * be set, or an IllegalStateException names the missing class; LocaleModule, GeometryModule
     * and SchedulersModule are default-constructed when absent. Defaults are written back into the
     * builder, so a second build() reuses them but still creates a new component with new cached
     * instances.
     */
    public IndoorLocationManagerComponent build() {
      if (sensorModule == null) {
        throw new IllegalStateException(SensorModule.class.getCanonicalName() + " must be set");
      }
      if (localeModule == null) {
        this.localeModule = new LocaleModule();
      }
      if (configModule == null) {
        throw new IllegalStateException(ConfigModule.class.getCanonicalName() + " must be set");
      }
      if (algorithmModule == null) {
        throw new IllegalStateException(AlgorithmModule.class.getCanonicalName() + " must be set");
      }
      if (geometryModule == null) {
        this.geometryModule = new GeometryModule();
      }
      if (sdkModule == null) {
        throw new IllegalStateException(
            com.estimote.indoorsdk_module.di.IndoorSdkModule.class.getCanonicalName()
                + " must be set");
      }
      if (schedulersModule == null) {
        this.schedulersModule = new SchedulersModule();
      }
      if (locationManagerModule == null) {
        throw new IllegalStateException(
            LocationManagerModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerIndoorSdkComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException on null, so a set module cannot be
     * cleared again; a later call with another module replaces the earlier one, and the same holds
     * for every setter below.
     */
    public Builder setSdkModule(IndoorSdkModule sdkModule) {
      this.sdkModule = Preconditions.checkNotNull(sdkModule);
      return this;
    }

    public Builder setLocationManagerModule(LocationManagerModule locationManagerModule) {
      this.locationManagerModule = Preconditions.checkNotNull(locationManagerModule);
      return this;
    }

    public Builder setSchedulersModule(SchedulersModule schedulersModule) {
      this.schedulersModule = Preconditions.checkNotNull(schedulersModule);
      return this;
    }

    public Builder setSensorModule(SensorModule sensorModule) {
      this.sensorModule = Preconditions.checkNotNull(sensorModule);
      return this;
    }

    public Builder setConfigModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public Builder setLocaleModule(LocaleModule localeModule) {
      this.localeModule = Preconditions.checkNotNull(localeModule);
      return this;
    }

    public Builder setAlgorithmModule(AlgorithmModule algorithmModule) {
      this.algorithmModule = Preconditions.checkNotNull(algorithmModule);
      return this;
    }

    public Builder setGeometryModule(GeometryModule geometryModule) {
      this.geometryModule = Preconditions.checkNotNull(geometryModule);
      return this;
    }
  }
}
