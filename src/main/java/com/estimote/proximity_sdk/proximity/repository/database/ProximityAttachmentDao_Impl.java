/*
 * Each write runs inside one database transaction. Each read binds its arguments when the method
 * is called and returns a Single whose callable runs the query only on subscription, so the
 * subscriber's scheduler picks the thread. Inserts go through an adapter that binds each entity
 * into one INSERT OR REPLACE statement. The delete reuses one shared statement, acquired and
 * released on each call.
 */
package com.estimote.proximity_sdk.proximity.repository.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Written by hand in the shape of Room's generated DAO (Room's processor does not run here); it
 * runs the statements named on ProximityAttachmentDao. Every value is bound as a parameter.
 */
public final class ProximityAttachmentDao_Impl implements ProximityAttachmentDao {
  /**
   * Owns the transactions and the cursors used by every method here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProximityAttachmentEntity> __insertionAdapterOfProximityAttachmentEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWithKeyAndValue;

  public ProximityAttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions follow the column order in the INSERT: 1 is deviceIdentifier, 2 is key, 3 is
    // value.
    this.__insertionAdapterOfProximityAttachmentEntity = new EntityInsertionAdapter<ProximityAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `proximity_attachments`(`deviceIdentifier`,`key`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProximityAttachmentEntity value) {
        stmt.bindString(1, value.getDeviceIdentifier());
        stmt.bindString(2, value.getKey());
        // value is the only nullable column, so a null is bound as SQL NULL, since bindString does
        // not accept null.
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
      }
    };
    // Compiled once and shared; every acquire must be paired with a release, or the statement
    // cannot be reused.
    this.__preparedStmtOfDeleteAllWithKeyAndValue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM proximity_attachments WHERE `key` = ? AND `value` = ?";
      }
    };
  }

  @Override
  public void insertList(List<ProximityAttachmentEntity> attachments) {
    // One transaction covers the whole list. If any row throws, endTransaction runs without
    // setTransactionSuccessful, and every row of the list is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProximityAttachmentEntity.insert(attachments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllWithKeyAndValue(String key, String value) {
    // The statement is acquired before the transaction starts. It is released in finally, after
    // endTransaction, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWithKeyAndValue.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindString(1, key);
      _stmt.bindString(2, value);
      // Counts the deleted rows, for example 3 when three devices held that key and value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllWithKeyAndValue.release(_stmt);
    }
  }

  @Override
  public Single<List<String>> getDeviceIdsForAttachment(String key, String value) {
    // Two placeholders, key then value, are bound now. The Single therefore queries with these
    // arguments no matter when it is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT deviceIdentifier FROM proximity_attachments WHERE `key` = ? AND `value` = ?", 2);
    _statement.bindString(1, key);
    _statement.bindString(2, value);
    return Single.fromCallable(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column 0 is deviceIdentifier, the only selected column; the list is sized from the row
          // count.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<List<ProximityAttachmentEntity>> getAllAttachmentsForDeviceIds(List<String> deviceIds) {
    // Builds one placeholder per id: for the ids a, b and c the text ends IN (?,?,?) and they are
    // bound at positions 1 to 3. An empty list gives IN (), which SQLite accepts and matches no
    // row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM proximity_attachments WHERE deviceIdentifier IN (");
    StringUtil.appendPlaceholders(_stringBuilder, deviceIds.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), deviceIds.size());
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    for (String _item : deviceIds) {
      _statement.bindString(_argIndex++, _item);
    }
    return Single.fromCallable(new Callable<List<ProximityAttachmentEntity>>() {
      @Override
      public List<ProximityAttachmentEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name because the query selects *. A missing column throws
          // IllegalArgumentException.
          final int _deviceIdentifier = _cursor.getColumnIndexOrThrow("deviceIdentifier");
          final int _key = _cursor.getColumnIndexOrThrow("key");
          final int _value = _cursor.getColumnIndexOrThrow("value");
          final List<ProximityAttachmentEntity> _result = new ArrayList<ProximityAttachmentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // getString returns null for a NULL value, which matches the nullable value field; the
            // other two columns are NOT NULL.
            _result.add(new ProximityAttachmentEntity(
                _cursor.getString(_deviceIdentifier), _cursor.getString(_key), _cursor.getString(_value)));
          }
          return _result;
        } finally {
          // The cursor is closed even when reading a row throws.
          _cursor.close();
        }
      }
    });
  }
}
