/*
 * Value type for one pattern-palette row, built by PatternQuery from cursor columns, with helpers
 * that turn its stored text into numbers. The colour index and intensity columns are kept as raw
 * text, and parseIndexes parses them again on each call. getParams parses the extra JSON into a
 * new Params every time it runs. Params reads a fixed set of JSON keys once in its constructor and
 * passes each key its own default to GsonHelper. DEFAULT_PARAMS is the instance built from no JSON
 * at all.
 */
package com.renvivel.perfectlib.ph.database.ymk.pattern;

import android.text.TextUtils;

import com.renvivel.common.gson.GsonHelper;
import com.renvivel.thirdparty.com.google.gson.JsonObject;
import com.renvivel.thirdparty.com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One row of the PatternPaletteInfo table: a palette used with a pattern, the colour indexes of the
 * palette it takes and their intensities.
 */
public final class PatternItem {
    /**
     * Built from null text, so the constructor starts from an empty JsonObject and each field
     * takes the default given to GsonHelper. All fields are final, so one instance can be shared,
     * as PatternQuery.getPatternPaletteParams does.
     */
    public static final Params DEFAULT_PARAMS = new Params(null);

    private final String patternGuid;
    private final String paletteGuid;
    /**
     * Raw PaletteColorIndex text. PatternQuery matches this column by exact string equality, so
     * "0,2" and "0, 2" are different rows to a query, even though parseIndexes reads both as [0,
     * 2].
     */
    private final String colorIndexString;
    private final String intensityString;
    private final String extra;

    /**
     * Package-private: PatternQuery passes the five columns here in the order of its COLUMNS
     * array.
     */
    PatternItem(String patternGuid, String paletteGuid, String colorIndexString, String intensityString, String extra) {
        this.patternGuid = patternGuid;
        this.paletteGuid = paletteGuid;
        this.colorIndexString = colorIndexString;
        this.intensityString = intensityString;
        this.extra = extra;
    }

    /**
     * The palette's guid.
     */
    public String getId() {
        return paletteGuid;
    }

    public String getPatternGuid() {
        return patternGuid;
    }

    /**
     * The colour indexes as stored, for example "0, 2".
     */
    public String getColorIndexString() {
        return colorIndexString;
    }

    /**
     * Parsed again on every call. An empty column gives the immutable Collections.emptyList;
     * otherwise the result is a new ArrayList.
     */
    public List<Integer> getColorIndexes() {
        return parseIndexes(colorIndexString);
    }

    public String getIntensityString() {
        return intensityString;
    }

    public List<Integer> getIntensities() {
        return parseIndexes(intensityString);
    }

    /**
     * Parses the extra JSON again on each call and returns a new Params. Text that is not a JSON
     * object makes the parser throw rather than fall back to the defaults.
     */
    public Params getParams() {
        return new Params(extra);
    }

    /**
     * Reads a list of numbers separated by commas, such as "0, 2"; empty entries are skipped, and
     * an empty or null text gives an empty list.
     */
    public static List<Integer> parseIndexes(String indexes) {
        if (TextUtils.isEmpty(indexes)) {
            return Collections.emptyList();
        }
        final List<Integer> result = new ArrayList<>();
        // Trace for " 1, ,3": the split gives " 1", " " and "3". The blank entry is dropped and
        // the rest are trimmed, giving [1, 3]. An entry that is not a whole number makes
        // Integer.parseInt throw NumberFormatException.
        for (String index : indexes.split(",")) {
            if (!index.trim().isEmpty()) {
                result.add(Integer.parseInt(index.trim()));
            }
        }
        return result;
    }

    /**
     * The shape, ombre, brow and lip liner settings kept in the row's extra JSON; a missing value is
     * 0, or for the brow settings -1000 (-1 for the definition), which leaves the mask's own.
     */
    public static final class Params {
        private final int shapeSize;
        private final int shapeStrength;
        private final float ombreRange;
        private final float ombreLineOffset;
        private final int ombreColoringSection;
        private final int browPositionX;
        private final int browPositionY;
        private final int browThickness;
        private final int browCurvature;
        private final int browDefinition;
        private final int browHeadLocation;
        private final int browTailLocation;
        private final int lipLinerThickness;
        private final int lipLinerSmoothness;

        Params(String extra) {
            // An empty or null extra skips parsing. Otherwise the text must hold a JSON object,
            // since getAsJsonObject throws for arrays or plain values.
            final JsonObject json = TextUtils.isEmpty(extra) ? new JsonObject() : JsonParser.parseString(extra).getAsJsonObject();
            shapeSize = GsonHelper.getInt(json, "shape_size", 0);
            shapeStrength = GsonHelper.getInt(json, "shape_strength", 0);
            ombreRange = GsonHelper.getFloat(json, "ombre_range", 0);
            ombreLineOffset = GsonHelper.getFloat(json, "ombre_line_offset", 0);
            ombreColoringSection = GsonHelper.getInt(json, "ombre_coloring_section", 0);
            // The brow keys are lower case with no underscores, unlike the shape and ombre keys,
            // and must match the stored JSON exactly.
            browPositionX = GsonHelper.getInt(json, "browpositionx", -1000);
            browPositionY = GsonHelper.getInt(json, "browpositiony", -1000);
            browThickness = GsonHelper.getInt(json, "browthickness", -1000);
            browCurvature = GsonHelper.getInt(json, "browcurvature", -1000);
            browDefinition = GsonHelper.getInt(json, "browdefinition", -1);
            browHeadLocation = GsonHelper.getInt(json, "browheadlocation", -1000);
            browTailLocation = GsonHelper.getInt(json, "browtaillocation", -1000);
            // The lip liner values are read from the plain keys thickness and smoothness.
            lipLinerThickness = GsonHelper.getInt(json, "thickness", 0);
            lipLinerSmoothness = GsonHelper.getInt(json, "smoothness", 0);
        }

        public int getShapeSize() {
            return shapeSize;
        }

        public int getShapeStrength() {
            return shapeStrength;
        }

        public float getOmbreRange() {
            return ombreRange;
        }

        public float getOmbreLineOffset() {
            return ombreLineOffset;
        }

        public int getOmbreColoringSection() {
            return ombreColoringSection;
        }

        public int getBrowPositionX() {
            return browPositionX;
        }

        public int getBrowPositionY() {
            return browPositionY;
        }

        public int getBrowThickness() {
            return browThickness;
        }

        public int getBrowCurvature() {
            return browCurvature;
        }

        public int getBrowDefinition() {
            return browDefinition;
        }

        public int getBrowHeadLocation() {
            return browHeadLocation;
        }

        public int getBrowTailLocation() {
            return browTailLocation;
        }

        public int getLipLinerThickness() {
            return lipLinerThickness;
        }

        public int getLipLinerSmoothness() {
            return lipLinerSmoothness;
        }
    }
}
