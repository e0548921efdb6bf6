/*
 * Stores and reads download-image records in the DownloadImage table, each holding a url, path,
 * referenceId, type and size. The single shared instance gives BaseDao the table name and column
 * list. Each lookup, delete and update reuses BaseDao's helpers, keyed by column name. readEntity
 * turns a row into a DownloadImageInfo and toContentValues turns one back into columns, so both
 * must agree on column names and on the Type string values. getTotalSize is static and runs its
 * own aggregate query on the database it is given.
 */
package com.renvivel.perfectlib.hc.database.ymk.downloadimage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IO;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.BaseDao;
import com.renvivel.thirdparty.com.google.common.base.Joiner;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

public class DownloadImageDao extends BaseDao {
    public static final DownloadImageDao instance = new DownloadImageDao();

    private DownloadImageDao() {
        super("DownloadImageDao", "DownloadImage", Contract.DownloadImage.columns);
    }

    /**
     * Sums the size column over rows whose type is any of the given types, or over all rows when
     * types is null or empty. The subquery groups by url so each url adds one size only. For SKU
     * and LOOK the table becomes (SELECT size FROM DownloadImage WHERE type = 'sku' OR type =
     * 'look' GROUP BY url). Any failure is logged and rethrown unchecked, and the cursor is closed
     * in every case.
     */
    public static long getTotalSize(final SQLiteDatabase db, Type... types) {
        Cursor c = null;
        try {
            String where = "";
            if (types != null && types.length > 0) {
                where = " WHERE " + FluentIterable.from(types).transform(type -> "type = '" + type.value + "'").join(Joiner.on(" OR "));
            }

            String[] columns = new String[] {"SUM(size)"};
            // count the size of each url only once
            String table = "(SELECT size FROM DownloadImage" + where + " GROUP BY url)";
            c = db.query(table, columns, null, null, null, null, null, null);
            // A cursor that DBUtility.isValid rejects yields 0 instead of a column read.
            if (!DBUtility.isValid(c))
                return 0;

            return c.getLong(c.getColumnIndex(columns[0]));
        } catch (Throwable tr) {
            Log.error("DownloadImageDao", "[getSizeSummation] failed.", tr);
            throw Unchecked.propagate(tr);
        } finally {
            IO.closeQuietly(c);
        }
    }

    /**
     * Writes all five columns and is shared by DownloadImageInfo.toContentValues and the instance
     * override; type must be set because its value is read directly.
     */
    protected static ContentValues toContentValues(DownloadImageInfo info) {
        ContentValues values = new ContentValues();
        values.put("url", info.getUrl());
        values.put("path", info.getPath());
        values.put("referenceId", info.getReferenceId());
        values.put("type", info.getType().value);
        values.put("size", info.getSize());
        return values;
    }

    @Override
    protected Object readEntity(Cursor c) {
        String url = readStringColumn(c, "url");
        String path = readStringColumn(c, "path");
        String referenceId = readStringColumn(c, "referenceId");
        String type = readStringColumn(c, "type");
        long size = readLongColumn(c, "size");
        return DownloadImageInfo.builder()
                .setUrl(url)
                .setPath(path)
                .setReferenceId(referenceId)
                .setType(Type.fromValue(type))
                .setSize(size)
                .build();
    }

    @Override
    protected ContentValues toContentValues(Object entity) {
        return toContentValues((DownloadImageInfo) entity);
    }

    public void deleteByReferenceId(SQLiteDatabase db, String referenceId) {
        deleteByTextColumn(db, "referenceId", referenceId);
    }

    public void deleteByType(SQLiteDatabase db, Type type) {
        deleteByTextColumn(db, "type", type.value);
    }

    public Set<String> getNonNullPaths(SQLiteDatabase db) {
        return Sets.newHashSet(getStringColumnByTextColumn(db, "path", "path IS NOT NULL AND path !", ""));
    }

    public List<DownloadImageInfo> getByReferenceId(SQLiteDatabase db, String referenceId) {
        return getByTextColumn(db, "referenceId", referenceId);
    }

    public List<DownloadImageInfo> getByUrl(SQLiteDatabase db, String url) {
        return getByTextColumn(db, "url", url);
    }

    public Set<String> getPathsByType(SQLiteDatabase db, Type type) {
        // Rows of one type that share a path collapse into a single set entry.
        return Sets.newHashSet(getStringColumnByTextColumn(db, "path", "type", type.value));
    }

    public List<String> getUrlsWithoutPathByType(SQLiteDatabase db, Type type) {
        return getStringColumnByTextColumn(db, "url", "path IS NULL AND type", type.value);
    }

    /**
     * Matches on url alone, so every row with this url gets the same path and size.
     */
    public void updatePathAndSize(SQLiteDatabase db, String url, String path, long size) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("size", size);
        updateByTextColumn(db, values, "url", url);
    }

    /**
     * Each value is the string stored in the type column. fromValue ignores case, so "Look" reads
     * back as LOOK, while any other string, null included, throws AssertionError.
     */
    public enum Type {
        SKU("sku"),
        LOOK("look"),
        HAIR_CARE("hair_care"),
        TAG_SKU("tag_sku"),
        TAG_LOOK("tag_look"),
        SKIN_CARE("skin_care"),
        SKIN_CARE_3("skin_care_3");

        final String value;

        Type(String value) {
            this.value = value;
        }

        static Type fromValue(String value) {
            for (Type type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            throw new AssertionError("Unknown type=" + value);
        }
    }
}
