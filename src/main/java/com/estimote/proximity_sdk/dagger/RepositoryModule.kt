/*
 * Dagger module that supplies a Room database and a proximity repository built on that database
 * and the proximity cloud.
 */
package com.estimote.proximity_sdk.dagger

import android.arch.persistence.room.Room
import android.content.Context

import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud
import com.estimote.proximity_sdk.proximity.repository.CloudAndLocalStorageProximityRepository
import com.estimote.proximity_sdk.proximity.repository.ProximityRepository
import com.estimote.proximity_sdk.proximity.repository.database.ProximityRoomDatabase

import dagger.Module
import dagger.Provides

@ProximityObserverScope
@Module
class RepositoryModule(private val applicationContext: Context) {

    @ProximityObserverScope
    @Provides
    fun provideProximityRoomDatabase(): ProximityRoomDatabase {
        // The database file name is fixed, and the scope keeps one database instance per
        // component.
        return Room.databaseBuilder(applicationContext,
                ProximityRoomDatabase::class.java, "EstimoteProximity").build()
    }

    @ProximityObserverScope
    @Provides
    fun provideProximityRepository(proximityRoomDatabase: ProximityRoomDatabase, proximityCloud: ProximityCloud): ProximityRepository {
        // The repository receives both the local database and the cloud client.
        return CloudAndLocalStorageProximityRepository(proximityRoomDatabase,
                proximityCloud)
    }
}
