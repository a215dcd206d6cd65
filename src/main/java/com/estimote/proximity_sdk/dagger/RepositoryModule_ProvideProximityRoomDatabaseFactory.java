/*
 * Supplies the ProximityRoomDatabase by calling RepositoryModule.provideProximityRoomDatabase on
 * each get(), with no caching of its own. A null result throws NullPointerException with the
 * message shown, so anyone asking for the database never receives null.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.proximity_sdk.proximity.repository.database.ProximityRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideProximityRoomDatabaseFactory implements Factory<ProximityRoomDatabase> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideProximityRoomDatabaseFactory(
      RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ProximityRoomDatabase get() {
    return Preconditions.checkNotNull(
        module.provideProximityRoomDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityRoomDatabase> create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideProximityRoomDatabaseFactory(module);
  }
}
