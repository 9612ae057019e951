/*
 * Room DAO for the accident_frequency_zone table. Writes go through an INSERT OR REPLACE adapter
 * and a shared DELETE statement, each inside its own transaction; reads return RxJava Singles
 * whose query runs on subscription. replaceAll wraps the interface's DefaultImpls.replaceAll in
 * one outer transaction so its work commits or rolls back as a unit. Query statements are taken
 * from Room's pool when the method is called and returned only when the Callable is finalized.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvarel.agentapp.v3.common.service.infra.kosha.model.AccidentFrequencyZone;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AccidentFrequencyZoneDao_Impl implements AccidentFrequencyZoneDao {
  private final RoomDatabase __db;

  /**
   * Binds each zone into the five placeholders in column order; with OR REPLACE, a zone whose id
   * already exists overwrites the old row instead of failing.
   */
  private final EntityInsertionAdapter<AccidentFrequencyZone> __insertAdapterOfAccidentFrequencyZone;

  /**
   * A single compiled DELETE, reused across clear() calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public AccidentFrequencyZoneDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertAdapterOfAccidentFrequencyZone = new EntityInsertionAdapter<AccidentFrequencyZone>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `accident_frequency_zone` (`id`,`name`,`latitude`,`longitude`,`radius`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccidentFrequencyZone value) {
        // KoshaDatabase_Impl declares id and name NOT NULL with no default, so binding NULL here
        // makes SQLite reject the row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Latitude, longitude and radius are primitives, so they always bind a value; radius is
        // stored as INTEGER via bindLong.
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
        stmt.bindLong(5, value.getRadius());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM accident_frequency_zone";
      }
    };
  }

  @Override
  public void insert(List<AccidentFrequencyZone> zones) {
    // Room rejects this blocking call while a suspending transaction is active; the whole list
    // then goes into one transaction, so a failing zone rolls back the zones inserted before it in
    // this call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfAccidentFrequencyZone.insert(zones);
      // Reached only if every insert succeeded; endTransaction in finally commits when this flag
      // is set and rolls back otherwise.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it ends, inside finally, so the shared
    // statement goes back to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void replaceAll(List<AccidentFrequencyZone> zones) {
    // Any transactions begun inside DefaultImpls.replaceAll nest into this one, so nothing is
    // committed until this outer transaction succeeds.
    __db.beginTransaction();
    try {
      AccidentFrequencyZoneDao.DefaultImpls.replaceAll(AccidentFrequencyZoneDao_Impl.this, zones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<AccidentFrequencyZone>> findZonesInBounds(final double minLng,
      final double maxLng, final double minLat, final double maxLat) {
    // BETWEEN is inclusive on both ends, and each min must not exceed its max: with minLng 126.9
    // and maxLng 127.1, longitude 127.1 matches and 127.2 does not, while swapped bounds match
    // nothing.
    final String _sql = "\n"
            + "            SELECT * FROM accident_frequency_zone \n"
            + "            WHERE longitude BETWEEN ? AND ? \n"
            + "            AND latitude BETWEEN ? AND ?\n"
            + "            ";
    // Binding follows the placeholders: 1 minLng, 2 maxLng, 3 minLat, 4 maxLat, with longitude
    // tested before latitude, matching the parameter order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, minLng);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, maxLng);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, minLat);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, maxLat);
    // The query runs when the Single is subscribed, not here; every subscription reuses this one
    // bound statement.
    return RxRoom.createSingle(new Callable<List<AccidentFrequencyZone>>() {
      @Override
      public List<AccidentFrequencyZone> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
          // Columns are found by name, so the mapping does not depend on the order SELECT *
          // returns; no matching rows gives an empty list, not an error.
          final List<AccidentFrequencyZone> _result = new ArrayList<AccidentFrequencyZone>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccidentFrequencyZone _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final int _tmpRadius;
            _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
            _item = new AccidentFrequencyZone(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpRadius);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room only when this Callable is garbage-collected, not
      // after the query finishes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> count() {
    // id is NOT NULL, so COUNT(id) counts every row; an empty table gives 0, not null.
    final String _sql = "SELECT COUNT(id) FROM accident_frequency_zone";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // COUNT always yields one row, so this throw only fires on an empty cursor or NULL
          // value; an empty table still emits 0.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
