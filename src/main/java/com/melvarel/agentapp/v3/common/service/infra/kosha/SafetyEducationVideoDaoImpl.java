/*
 * Stores safety education video records in the safety_education_videos table and reads them back
 * through Room. Writes go through insert, clear and replaceAll, and each runs its statement inside
 * a transaction on the shared RoomDatabase. findVideosInBounds (a longitude/latitude box query)
 * and count bind their SQL at call time. They run it only when the returned Single is subscribed.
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

import com.melvarel.agentapp.v3.common.service.infra.kosha.model.SafetyEducationVideo;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SafetyEducationVideoDaoImpl implements SafetyEducationVideoDao {
  private final RoomDatabase __db;

  /**
   * Built once per DAO; binds an entity's six fields to the placeholders in the same order as the
   * column list in its INSERT.
   */
  private final EntityInsertionAdapter<SafetyEducationVideo> __insertionAdapterOfSafetyEducationVideo;

  /**
   * Reused DELETE statement; clear must acquire and release it in pairs so the pooled statement
   * can be handed out again.
   */
  private final SharedSQLiteStatement __deleteAdapter;

  public SafetyEducationVideoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSafetyEducationVideo = new EntityInsertionAdapter<SafetyEducationVideo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a UNIQUE or PRIMARY KEY constraint replaces the
        // stored row instead of aborting the insert.
        return "INSERT OR REPLACE INTO `safety_education_videos` (`id`,`region_name`,`name`,`url`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SafetyEducationVideo value) {
        // Placeholder indices are 1-based; each nullable string is bound as SQL NULL when absent
        // instead of being passed to bindString.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getRegionName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRegionName());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getUrl());
        }
        statement.bindDouble(5, value.getLatitude());
        statement.bindDouble(6, value.getLongitude());
      }
    };
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM safety_education_videos";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and returned in finally, after endTransaction,
    // so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this mark, endTransaction rolls the delete back, which is what happens when
      // executeUpdateDelete throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAdapter.release(_stmt);
    }
  }

  @Override
  public void insert(List<SafetyEducationVideo> videos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction: if any insert throws, endTransaction rolls back the
      // whole list; an empty list commits with no change.
      __insertionAdapterOfSafetyEducationVideo.insert(videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<SafetyEducationVideo>> findVideosInBounds(double minLongitude,
      double maxLongitude, double minLatitude, double maxLatitude) {
    // BETWEEN is inclusive at both ends and needs min no greater than max; for example, longitude
    // 126.9 to 127.1 and latitude 37.4 to 37.6 also return rows lying exactly on the box edge,
    // while swapped bounds match nothing.
    final String _sql = "\n"
            + "            SELECT * FROM safety_education_videos\n"
            + "            WHERE longitude BETWEEN ? AND ? \n"
            + "            AND latitude BETWEEN ? AND ?\n"
            + "            ";
    // The four doubles are bound in placeholder order, longitude min and max first and then
    // latitude, matching the two BETWEEN clauses.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, minLongitude);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, maxLongitude);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, minLatitude);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, maxLatitude);
    // No database work happens here; the callable runs on each subscription, so every subscriber
    // sees the table as it is at that moment.
    return RxRoom.createSingle(new Callable<List<SafetyEducationVideo>>() {
      @Override
      public List<SafetyEducationVideo> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the SELECT * column order does not matter; a missing
          // column throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          // Presized to the row count; no matching rows yields an empty list rather than an error.
          final List<SafetyEducationVideo> _result = new ArrayList<SafetyEducationVideo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SafetyEducationVideo _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpRegionName;
            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item = new SafetyEducationVideo(_tmpId,_tmpRegionName,_tmpName,_tmpUrl,_tmpLatitude,_tmpLongitude);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released only when this callable is garbage-collected, which keeps
        // its arguments available for repeated subscriptions.
        _statement.release();
      }
    });
  }

  // Runs the interface's default implementation inside a single transaction.
  @Override
  public void replaceAll(List<SafetyEducationVideo> videos) {
    __db.beginTransaction();
    try {
      // Passing this makes any DAO calls inside the default land on this class; their own
      // transactions nest inside the one opened above, so all of them commit or roll back
      // together.
      SafetyEducationVideoDao.DefaultImpls.replaceAll(this, videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Integer> count() {
    final String _sql = "\n"
            + "            SELECT COUNT(id)\n"
            + "            FROM safety_education_videos\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(id) counts only non-NULL ids and always yields one non-null row, so an empty
          // table returns 0 and the exception below is not reached for it.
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
