package com.renvivel.perfectlib.ph.template;

import android.content.ContentValues;

import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;

import java.util.List;

/**
 * A row of MaskInfo: a pattern's mask at its order. The path lists are kept as JSON arrays: the
 * resources in MaskPath, the thumbnails in Ext_1, the occluder-shape thumbnails and images in Ext_2
 * and ObbPath; the mask's other columns are carried as they were read.
 */
public final class MaskInfo {

    private final ContentValues values;

    public MaskInfo(ContentValues values) {
        this.values = values;
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    public String getPatternId() {
        return values.getAsString("PatternId");
    }

    public String getExtra() {
        return values.getAsString("ExtraData");
    }

    public List<String> getResourcePaths() {
        return TemplatePaths.parseStringList(values.getAsString("MaskPath"));
    }

    public List<String> getThumbnailPaths() {
        return TemplatePaths.parseStringList(values.getAsString("Ext_1"));
    }

    public List<String> getOsThumbnailPaths() {
        return TemplatePaths.parseStringList(values.getAsString("Ext_2"));
    }

    public List<String> getOsImagePaths() {
        return TemplatePaths.parseStringList(values.getAsString("ObbPath"));
    }

    public static final class Builder {

        private final ContentValues values;

        public Builder(MaskInfo info) {
            values = info.toContentValues();
        }

        public Builder setExtra(String extra) {
            values.put("ExtraData", extra);
            return this;
        }

        public Builder setResourcePaths(List<String> paths) {
            values.put("MaskPath", TemplatePaths.serialize(paths));
            return this;
        }

        public Builder setThumbnailPaths(List<String> paths) {
            values.put("Ext_1", TemplatePaths.serialize(paths));
            return this;
        }

        public Builder setOsThumbnailPaths(List<String> paths) {
            values.put("Ext_2", TemplatePaths.serialize(paths));
            return this;
        }

        public Builder setOsImagePaths(List<String> paths) {
            values.put("ObbPath", TemplatePaths.serialize(paths));
            return this;
        }

        public MaskInfo build() {
            return new MaskInfo(values);
        }
    }
}
