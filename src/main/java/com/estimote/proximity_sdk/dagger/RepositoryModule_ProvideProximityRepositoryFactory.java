/*
 * Supplies a ProximityRepository by asking RepositoryModule to build one from the room database
 * and the proximity cloud. Each get() pulls both values from their providers and passes them to
 * provideProximityRepository, so this factory caches nothing; any reuse of the repository, the
 * database or the cloud comes from the providers or the module.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;
import com.estimote.proximity_sdk.proximity.repository.ProximityRepository;
import com.estimote.proximity_sdk.proximity.repository.database.ProximityRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideProximityRepositoryFactory implements Factory<ProximityRepository> {
  private final RepositoryModule module;
  private final Provider<ProximityRoomDatabase> proximityRoomDatabaseProvider;
  private final Provider<ProximityCloud> proximityCloudProvider;

  public RepositoryModule_ProvideProximityRepositoryFactory(
      RepositoryModule module,
      Provider<ProximityRoomDatabase> proximityRoomDatabaseProvider,
      Provider<ProximityCloud> proximityCloudProvider) {
    this.module = module;
    this.proximityRoomDatabaseProvider = proximityRoomDatabaseProvider;
    this.proximityCloudProvider = proximityCloudProvider;
  }

  @Override
  public ProximityRepository get() {
    // Both providers are read on every call, database first and cloud second. A null from the
    // module becomes a NullPointerException with this message rather than a null in the graph.
    return Preconditions.checkNotNull(
        module.provideProximityRepository(proximityRoomDatabaseProvider.get(), proximityCloudProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityRepository> create(
      RepositoryModule module,
      Provider<ProximityRoomDatabase> proximityRoomDatabaseProvider,
      Provider<ProximityCloud> proximityCloudProvider) {
    return new RepositoryModule_ProvideProximityRepositoryFactory(module, proximityRoomDatabaseProvider, proximityCloudProvider);
  }
}
