/*
 * Builds the SQLite open helper for the attachment cache. On creation it makes
 * proximity_attachments and room_master_table holding IDENTITY_HASH; on every open it keeps the
 * database handle and starts invalidation tracking. The DAO is created once per database instance
 * on first request, and clearAllTables empties the single table in a transaction off the main
 * thread.
 */
package com.estimote.proximity_sdk.proximity.repository.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

/**
 * Written by hand in the shape of Room's generated database (Room's processor does not run here).
 * IDENTITY_HASH must change whenever the schema below changes.
 */
public final class ProximityRoomDatabase_Impl extends ProximityRoomDatabase {
  private static final String IDENTITY_HASH = "proximity_attachments-v1";

  private volatile ProximityAttachmentDao _proximityAttachmentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, matching the @Database version. IDENTITY_HASH is
    // passed twice, as both hashes RoomOpenHelper checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key is what lets the DAO's INSERT OR REPLACE overwrite one
        // device's entry for a key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `proximity_attachments` (`deviceIdentifier` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`deviceIdentifier`, `key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records IDENTITY_HASH so that a later open can compare the stored hash with the one
        // passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"" + IDENTITY_HASH + "\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the attachment table is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `proximity_attachments`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set on every open, before invalidation tracking starts, so both use the
        // same handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // proximity_attachments is the only table tracked for invalidation.
    return new InvalidationTracker(this, "proximity_attachments");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete runs synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `proximity_attachments`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ProximityAttachmentDao getProximityAttachmentDao() {
    // The fast path returns without a lock once the volatile field is set. The synchronized
    // recheck ensures two threads never create two DAOs.
    if (_proximityAttachmentDao != null) {
      return _proximityAttachmentDao;
    }
    synchronized (this) {
      if (_proximityAttachmentDao == null) {
        _proximityAttachmentDao = new ProximityAttachmentDao_Impl(this);
      }
      return _proximityAttachmentDao;
    }
  }
}
