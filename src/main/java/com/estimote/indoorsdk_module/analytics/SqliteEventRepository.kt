/*
 * Stores analytics events in one table of a local SQLite database, capped at a fixed number of
 * rows. Events are read oldest first by timestamp and deleted up to a timestamp. Each insert first
 * checks the current count. Once the cap would be exceeded, rows holding the oldest timestamp are
 * removed, so the table acts as a bounded queue. The readable and writable databases are opened
 * through the helper on each call.
 */
package com.estimote.indoorsdk_module.analytics

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class SqliteEventRepository(context: Context) : EventRepository {

    companion object {
        /**
         * Row cap; insertEvent deletes the oldest rows rather than go past this many.
         */
        private var maxEvents = 1000
        private var databaseName = "ESTIMOTE_INDOOR_ANALYTICS.db"
        private var tableName = "events"
        private var locationIdColumn = "location_id"
        private var eventNameColumn = "event_name"
        private var timestampColumn = "timestamp"
    }

    private var eventLimit = maxEvents
    private val dbHelper = DatabaseHelper(context)

    private inner class DatabaseHelper(context: Context) :
            SQLiteOpenHelper(context, databaseName, null, 1) {

        override fun onCreate(db: SQLiteDatabase) {
            // The table has a single table with no primary key. Rows are told apart and ordered
            // only by the timestamp column.
            db.execSQL("CREATE TABLE ${tableName} (" +
                    "${eventNameColumn} text, " +
                    "${locationIdColumn} integer, " +
                    "${timestampColumn} integer)")
        }

        // Any change of schema version drops the table, so all stored events are lost.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS ${tableName}")
            onCreate(db)
        }
    }

    private fun readEvent(cursor: Cursor): AnalyticsEventEntity {
        // Columns are looked up by name, so their position in the table does not matter.
        val timestamp = cursor.getLong(cursor.getColumnIndex(timestampColumn))
        val name = cursor.getString(cursor.getColumnIndex(eventNameColumn))
        val locationId = cursor.getString(cursor.getColumnIndex(locationIdColumn))
        return AnalyticsEventEntity(name, locationId, timestamp)
    }

    /**
     * Sorts oldest first, so a limit of N returns the N earliest events.
     */
    private fun buildSelectQuery(numberOfRowsToLimit: Int, columnsToSelect: String) =
            "select $columnsToSelect" +
                    " from ${tableName} order by ${timestampColumn} asc" +
                    " limit $numberOfRowsToLimit"

    private fun toContentValues(event: AnalyticsEventEntity): ContentValues {
        val values = ContentValues()
        values.put(eventNameColumn, event.name)
        values.put(locationIdColumn, event.locationId)
        values.put(timestampColumn, event.timestamp)
        return values
    }

    override fun getCount(): Int {
        val db = dbHelper.readableDatabase
        val cursor = db.rawQuery("select count(*) from ${tableName}", null)
        // count(*) always yields exactly one row, so a single move reaches the value.
        cursor.moveToNext()
        val count = cursor.getInt(0)
        cursor.close()
        return count
    }

    override fun getEvents(count: Int): List<AnalyticsEventEntity> {
        val analyticsEvents = mutableListOf<AnalyticsEventEntity>()
        val db = dbHelper.readableDatabase
        val cursor = db.rawQuery(buildSelectQuery(count, "*"), null)
        while (cursor.moveToNext()) {
            analyticsEvents.add(readEvent(cursor))
        }
        cursor.close()
        return analyticsEvents
    }

    /**
     * The bound is inclusive, so every row at or before the timestamp goes, including all rows
     * that share that timestamp.
     */
    override fun deleteEventsBefore(timestamp: Long) {
        val db = dbHelper.writableDatabase
        val whereClause = "${timestampColumn} <= ?"
        db.delete(tableName, whereClause, arrayOf(timestamp.toString()))
    }

    override fun insertEvent(event: AnalyticsEventEntity) {
        val db = dbHelper.writableDatabase
        // Example: with 1000 rows stored, adding another first deletes every row whose timestamp
        // equals the oldest one. If several rows share that timestamp, more than one row is
        // dropped.
        if (getCount() + 1 > eventLimit) {
            // Drops the oldest event(s) to stay within the limit
            val deleteOldestQuery = "${timestampColumn} in" +
                    " (${buildSelectQuery(1, timestampColumn)})"
            db.delete(tableName, deleteOldestQuery, null)
        }
        db.insert(tableName, null, toContentValues(event))
    }
}
