package com.renvivel.perfectlib.ph.database.ymk.tattooMask;

import android.content.ContentValues;

import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;

import java.util.List;

/**
 * A row of TattooMaskInfo: a pattern's tattoo mask at its order, its image paths a JSON array in
 * TattoMaskPath; the other columns are carried as they were read.
 */
public final class TattooMaskInfo {

    private final ContentValues values;

    public TattooMaskInfo(ContentValues values) {
        this.values = values;
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    public String getPatternId() {
        return values.getAsString("PatternId");
    }

    public List<String> getImagePaths() {
        return TemplatePaths.parseStringList(values.getAsString("TattoMaskPath"));
    }

    public static final class Builder {

        private final ContentValues values;

        public Builder(TattooMaskInfo info) {
            values = info.toContentValues();
        }

        public Builder setImagePaths(List<String> paths) {
            values.put("TattoMaskPath", TemplatePaths.serialize(paths));
            return this;
        }

        public TattooMaskInfo build() {
            return new TattooMaskInfo(values);
        }
    }
}
