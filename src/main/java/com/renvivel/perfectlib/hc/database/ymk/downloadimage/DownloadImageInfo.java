/*
 * Holds one immutable download-image record whose fields are filled through a Builder and read
 * back through getters. toContentValues hands the record to DownloadImageDao, so the column
 * mapping lives only in the DAO.
 */
package com.renvivel.perfectlib.hc.database.ymk.downloadimage;

import android.content.ContentValues;

public class DownloadImageInfo {
    private final String url;
    private final String path;
    private final String referenceId;
    private final DownloadImageDao.Type type;
    private final long size;

    private DownloadImageInfo(Builder builder) {
        url = builder.url;
        path = builder.path;
        referenceId = builder.referenceId;
        type = builder.type;
        size = builder.size;
    }

    public final String getReferenceId() {
        return referenceId;
    }

    public final DownloadImageDao.Type getType() {
        return type;
    }

    /**
     * Needs type to be set, since the DAO reads its string value.
     */
    public ContentValues toContentValues() {
        return DownloadImageDao.toContentValues(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each setter returns the builder for chaining and nothing is validated, so fields never set
     * stay null and size stays 0. build copies the current values into a new record, so later
     * setter calls do not change records already built.
     */
    public static final class Builder {
        private String url;
        private String path;
        private String referenceId;
        private DownloadImageDao.Type type;
        private long size;

        public final DownloadImageInfo build() {
            return new DownloadImageInfo(this);
        }

        public final Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public final Builder setReferenceId(String referenceId) {
            this.referenceId = referenceId;
            return this;
        }

        public final Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public final Builder setType(DownloadImageDao.Type type) {
            this.type = type;
            return this;
        }

        public final Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
