/*
 * Reads the face contour payload stored in a LiveSettingCtrl under FACE_CONTOUR and answers
 * questions about its highlight and contour settings by ItemSubType. Each lookup fetches the
 * payload again and checks the highlight setting before the contour one. When no payload is stored
 * or nothing matches, a lookup falls back to an empty string, -1, an empty list or null.
 * createPayloadBuilder is the write path: it copies each setting whose intensity changes and
 * returns a Builder for a replacement payload rather than editing the stored settings.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.thirdparty.com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FaceContourSettingHelper {
    private FaceContourSettingHelper() {}

    /**
     * Returns only the selected colour, the element at the setting's colorIndex, as a one-element
     * list; a null setting gives an empty list.
     */
    public static List<YMKPrimitiveData.MakeupColor> colorsOf(FaceContourPayload.Setting setting) {
        if (setting == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(setting.getColors().get(setting.getColorIndex()));
    }

    /**
     * The Setting copy constructor rebuilds the colour list from new MakeupColor objects, so
     * setIntensity acts on the copy's selected colour and not on the instance held by the stored
     * payload.
     */
    private static FaceContourPayload.Setting withIntensity(FaceContourPayload.Setting setting, int intensity) {
        FaceContourPayload.Setting newSetting = new FaceContourPayload.Setting(setting);
        newSetting.getColors().get(newSetting.getColorIndex()).setIntensity(intensity);
        return newSetting;
    }

    /**
     * A stored object that is not a FaceContourPayload, including no object at all, is treated as
     * no payload.
     */
    private static FaceContourPayload getFaceContourPayload(LiveSettingCtrl liveSettingCtrl) {
        Object payload = liveSettingCtrl.getPayload(featureMode);
        if (payload instanceof FaceContourPayload) {
            return (FaceContourPayload) payload;
        } else {
            return null;
        }
    }

    /**
     * This field is static final, so it is set when the class is initialised, before any of the
     * static methods above can run.
     */
    private static final BeautyMode featureMode = BeautyMode.FACE_CONTOUR;

    public static FaceContourPayload.Setting getContourSetting(LiveSettingCtrl liveSettingCtrl) {
        FaceContourPayload payload = getFaceContourPayload(liveSettingCtrl);
        if (payload == null) {
            return null;
        }
        return payload.getContourSetting();
    }

    /**
     * When both settings carry the requested subtype, each adds its selected colour, highlight
     * first, so the list holds zero, one or two entries.
     */
    public static List<YMKPrimitiveData.MakeupColor> getColorsForType(LiveSettingCtrl liveSettingCtrl, ItemSubType type) {
        List<YMKPrimitiveData.MakeupColor> colors = new ArrayList<>();
        FaceContourPayload.Setting highlightSetting = getHighlightSetting(liveSettingCtrl);
        FaceContourPayload.Setting contourSetting = getContourSetting(liveSettingCtrl);

        if (highlightSetting != null && highlightSetting.getSubType() == type) {
            colors.addAll(colorsOf(highlightSetting));
        }
        if (contourSetting != null && contourSetting.getSubType() == type) {
            colors.addAll(colorsOf(contourSetting));
        }
        return colors;
    }

    public static int getIntensity(LiveSettingCtrl liveSettingCtrl) {
        FaceContourPayload payload = getFaceContourPayload(liveSettingCtrl);
        if (payload == null) {
            // Same default as the Builder's starting intensity.
            return 50;
        }
        return payload.getIntensity();
    }

    public static FaceContourPayload.Setting getHighlightSetting(LiveSettingCtrl liveSettingCtrl) {
        FaceContourPayload payload = getFaceContourPayload(liveSettingCtrl);
        if (payload == null) {
            return null;
        }

        return payload.getHighlightSetting();
    }

    /**
     * Returns null when the feature is disabled, the map is empty, or no entry produced a new
     * setting; intensities must not be null because isEmpty is called on it for the log. Example:
     * {HIGHLIGHT: [70]} with both settings stored gives a builder holding a copy of the highlight
     * with its selected colour at 70, the stored contour itself, and the stored payload's
     * intensity.
     */
    public static FaceContourPayload.Builder createPayloadBuilder(LiveSettingCtrl liveSettingCtrl, Map<ItemSubType, int[]> intensities) {
        boolean isFeatureEnable = liveSettingCtrl.isEnabled(featureMode);
        Log.log("FaceContourSettingHelper", "[getNewPayloadBuilderIfNeed] isFeatureEnable=" + isFeatureEnable + " intensities.isEmpty()=" + intensities.isEmpty());
        if (!isFeatureEnable || intensities.isEmpty()) return null;

        FaceContourPayload.Setting highlightSetting = getHighlightSetting(liveSettingCtrl);
        FaceContourPayload.Setting contourSetting = getContourSetting(liveSettingCtrl);

        Log.log("FaceContourSettingHelper", "[getNewPayloadBuilderIfNeed] highlightSetting=" + highlightSetting + " contourSetting=" + contourSetting);

        FaceContourPayload.Setting newHighlight = null, newContour = null;
        for (Map.Entry<ItemSubType, int[]> entry : intensities.entrySet()) {
            ItemSubType subType = entry.getKey();
            int[] newIntensities = entry.getValue();
            // An empty array has no value to apply, so the entry is logged and skipped.
            if (newIntensities.length == 0) {
                Log.log("FaceContourSettingHelper", "ItemSubType=" + subType + " newIntensities.length=0");
                continue;
            }
            // Only the first value of the array is used, and only for a part that already exists;
            // the map key decides which part is updated, and keys other than HIGHLIGHT and CONTOUR
            // are ignored.
            if (subType == ItemSubType.HIGHLIGHT && highlightSetting != null) {
                newHighlight = withIntensity(highlightSetting, newIntensities[0]);
            } else if (subType == ItemSubType.CONTOUR && contourSetting != null) {
                newContour = withIntensity(contourSetting, newIntensities[0]);
            }
        }

        if (newHighlight != null || newContour != null) {
            FaceContourPayload.Builder newPayloadBuilder = new FaceContourPayload.Builder();
            // A part without a new intensity keeps the stored setting by reference, so the new
            // payload shares it with the current one.
            newPayloadBuilder.setHighlightSetting(newHighlight != null ? newHighlight : highlightSetting);
            newPayloadBuilder.setContourSetting(newContour != null ? newContour : contourSetting);
            // Reads the payload again; one must be stored here, because at least one stored
            // setting was found.
            newPayloadBuilder.setIntensity(getIntensity(liveSettingCtrl));
            return newPayloadBuilder;
        }
        return null;
    }

    /**
     * When both settings carry the same subtype, the highlight's value wins; the same order holds
     * in the lookups below.
     */
    public static String getResourcePathForType(LiveSettingCtrl liveSettingCtrl, ItemSubType type) {
        FaceContourPayload.Setting highlightSetting = getHighlightSetting(liveSettingCtrl);
        if (highlightSetting != null && highlightSetting.getSubType() == type) {
            return highlightSetting.getResourcePath();
        }

        FaceContourPayload.Setting contourSetting = getContourSetting(liveSettingCtrl);
        if (contourSetting != null && contourSetting.getSubType() == type) {
            return contourSetting.getResourcePath();
        }
        return "";
    }

    public static String getColorValueForType(LiveSettingCtrl liveSettingCtrl, ItemSubType type) {
        FaceContourPayload.Setting highlightSetting = getHighlightSetting(liveSettingCtrl);
        if (highlightSetting != null && highlightSetting.getSubType() == type) {
            return highlightSetting.getColorValue();
        }

        FaceContourPayload.Setting contourSetting = getContourSetting(liveSettingCtrl);
        if (contourSetting != null && contourSetting.getSubType() == type) {
            return contourSetting.getColorValue();
        }
        return "";
    }

    public static int getLevelForType(LiveSettingCtrl liveSettingCtrl, ItemSubType type) {
        FaceContourPayload.Setting highlightSetting = getHighlightSetting(liveSettingCtrl);
        if (highlightSetting != null && highlightSetting.getSubType() == type) {
            return highlightSetting.getSequence();
        }

        FaceContourPayload.Setting contourSetting = getContourSetting(liveSettingCtrl);
        if (contourSetting != null && contourSetting.getSubType() == type) {
            return contourSetting.getSequence();
        }
        return -1;
    }

    public static String getNameForType(LiveSettingCtrl liveSettingCtrl, ItemSubType type) {
        FaceContourPayload.Setting highlightSetting = getHighlightSetting(liveSettingCtrl);
        if (highlightSetting != null && highlightSetting.getSubType() == type) {
            return highlightSetting.getName();
        }

        FaceContourPayload.Setting contourSetting = getContourSetting(liveSettingCtrl);
        if (contourSetting != null && contourSetting.getSubType() == type) {
            return contourSetting.getName();
        }
        return "";
    }

    public static String getResourcePathForTypeCompat(LiveSettingCtrl liveSettingCtrl, ItemSubType type) {
        return getResourcePathForType(liveSettingCtrl, type);
    }

    public static String getLabelForType(LiveSettingCtrl liveSettingCtrl, ItemSubType type) {
        FaceContourPayload.Setting highlightSetting = getHighlightSetting(liveSettingCtrl);
        if (highlightSetting != null && highlightSetting.getSubType() == type) {
            return highlightSetting.getLabel();
        }

        FaceContourPayload.Setting contourSetting = getContourSetting(liveSettingCtrl);
        if (contourSetting != null && contourSetting.getSubType() == type) {
            return contourSetting.getLabel();
        }
        return "";
    }

    /**
     * The highlight or contour setting of the subtype (highlight checked first), null when neither has it. A
     * setting is made (ApplyEffectUtility) as Setting(product, SKU, pattern, palette, sub palette, ...), so its id,
     * name, colour, resource path and label hold those guids.
     */
    private static FaceContourPayload.Setting settingOf(LiveSettingCtrl liveSettingCtrl, ItemSubType type) {
        FaceContourPayload.Setting highlightSetting = getHighlightSetting(liveSettingCtrl);
        if (highlightSetting != null && highlightSetting.getSubType() == type) {
            return highlightSetting;
        }
        FaceContourPayload.Setting contourSetting = getContourSetting(liveSettingCtrl);
        if (contourSetting != null && contourSetting.getSubType() == type) {
            return contourSetting;
        }
        return null;
    }

    /** The product the highlight or contour part of that subtype comes from, "" when there is none. */
    public static String getProductGuid(LiveSettingCtrl liveSettingCtrl, ItemSubType type) {
        FaceContourPayload.Setting setting = settingOf(liveSettingCtrl, type);
        // nullToEmpty makes a setting with a null id return "" as well, so callers see the same
        // value for a missing part and for an empty id.
        return setting == null ? "" : Strings.nullToEmpty(setting.getId());
    }

    /**
     * Returns the matching setting's name, with "" for a missing setting or a null name, as the
     * other guid getters do.
     */
    public static String getSkuGuid(LiveSettingCtrl liveSettingCtrl, ItemSubType type) {
        FaceContourPayload.Setting setting = settingOf(liveSettingCtrl, type);
        return setting == null ? "" : Strings.nullToEmpty(setting.getName());
    }

    /** The part's sub palette. */
    public static String getPaletteGuid(LiveSettingCtrl liveSettingCtrl, ItemSubType type) {
        FaceContourPayload.Setting setting = settingOf(liveSettingCtrl, type);
        return setting == null ? "" : Strings.nullToEmpty(setting.getLabel());
    }

    /**
     * Reads the matching setting's colour value field.
     */
    public static String getPatternGuid(LiveSettingCtrl liveSettingCtrl, ItemSubType type) {
        FaceContourPayload.Setting setting = settingOf(liveSettingCtrl, type);
        return setting == null ? "" : Strings.nullToEmpty(setting.getColorValue());
    }
}
