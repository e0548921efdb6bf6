/*
 * Stores tutorial records in the "TutorialInfo" table through BaseDao and converts between rows
 * and GetTutorialByGuidResponse.TutorialData. The Payload object is kept as one JSON text column,
 * written with GsonHelper.GSON.toJson and parsed back on read, while every other field maps to a
 * single column. isDownloaded is a local flag held as an integer, and setDownloaded changes it for
 * many GUIDs in one UPDATE.
 */
package com.renvivel.perfectlib.ph.database.ymk.tutorial;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.BaseDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.GetTutorialByGuidResponse;
import com.renvivel.thirdparty.io.reactivex.annotations.NonNull;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class TutorialDataDao extends BaseDao {

  /**
   * The single shared instance, since the constructor is private.
   */
  public static final TutorialDataDao INSTANCE = new TutorialDataDao();

  private TutorialDataDao() {
    super("TutorialInfoDao", "TutorialInfo", Contract.TutorialInfo.columns);
  }

  @Override
  protected final Object readEntity(Cursor cursor) {
    String guid = BaseDao.readStringColumn(cursor, "guid");
    String type = BaseDao.readStringColumn(cursor, "type");
    // Payload JSON text, parsed below; a null column gives a null payload.
    String payload = BaseDao.readStringColumn(cursor, "payload");
    String expiredDate = BaseDao.readStringColumn(cursor, "expiredDate");
    long lastModified = BaseDao.readLongColumn(cursor, "lastModified");
    // Stored as 0 or 1; any nonzero value reads as true.
    boolean isDownloaded = BaseDao.readIntColumn(cursor, "isDownloaded") != 0;
    return new GetTutorialByGuidResponse.TutorialData.Builder()
        .setGuid(guid)
        .setType(type)
        .setPayload(GsonHelper.GSON.fromJson(payload, GetTutorialByGuidResponse.Payload.class))
        .setExpiredDate(expiredDate)
        .setLastModified(lastModified)
        .setDownloaded(isDownloaded)
        .build();
  }

  @Override
  protected final ContentValues toContentValues(Object entity) {
    // Any entity other than TutorialData fails this cast with a ClassCastException.
    GetTutorialByGuidResponse.TutorialData tutorialData = (GetTutorialByGuidResponse.TutorialData) entity;
    ContentValues cv = new ContentValues();
    cv.put("guid", tutorialData.guid);
    cv.put("payload", GsonHelper.GSON.toJson(tutorialData.payload));
    cv.put("type", tutorialData.type);
    cv.put("expiredDate", tutorialData.expiredDate);
    cv.put("lastModified", tutorialData.lastModified);
    // A Boolean is stored by SQLite as 1 or 0, matching the read in readEntity.
    cv.put("isDownloaded", tutorialData.isDownloaded);
    return cv;
  }

  public final boolean setDownloaded(@NonNull SQLiteDatabase db, @NonNull Collection<String> guids, boolean isDownloaded) {
    Threads.assertWorkerThread();
    // Duplicates are removed before the IN clause is built, so ["a","a","b"] gives a clause over
    // two GUIDs.
    Set<String> deduped = new HashSet<>(guids);
    try {
      // The table name comes from liveTableName for this db, and the flag is written into the SQL
      // as a literal 1 or 0.
      String sql = "UPDATE " + DatabaseOpenHelper.liveTableName(db, tableName)
          + " SET isDownloaded" + "=" + (isDownloaded ? 1 : 0)
          + " WHERE guid" + DBUtility.inClause(deduped);
      db.execSQL(sql);
      return true;
    } catch (Throwable e) {
      Log.error("TutorialInfoDao", "[setDeleted] failed. guids=" + deduped, e);
      return false;
    }
  }
}
