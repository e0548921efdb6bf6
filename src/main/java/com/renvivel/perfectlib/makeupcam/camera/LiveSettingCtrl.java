/*
 * Holds the live make-up state for each BeautyMode: which modes are on, their intensity, colors,
 * names, aliases, tags, keys and labels, a payload and four GUIDs per mode, plus pattern, mask and
 * color lists keyed by pattern name. Callers store values through the setters and read them back
 * later, and most getters return what was last stored or a fallback such as -1000, an empty
 * string, 0 or null. The enabled-mode set is guarded by its own monitor. The name-keyed maps,
 * payloads and GUIDs live in ConcurrentHashMaps, and the other per-mode maps are plain EnumMaps
 * with no locking.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.makeupcam.camera.FaceContourPayload.Setting;
import com.renvivel.perfectlib.makeupcam.camera.LiveParameters.Eyebrow;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.EyebrowMode;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.MakeupColor;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.Mask;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.Pattern;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.SourceType;
import com.renvivel.perfectlib.ymk.engine.MutableInteger;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.thirdparty.com.google.common.base.Strings;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveSettingCtrl {
    /**
     * The three counters are handed out by reference through their getters and never changed here,
     * so any counting is done by callers on these shared instances.
     */
    private final MutableInteger primaryCounter = new MutableInteger();
    private final MutableInteger secondaryCounter = new MutableInteger();
    private final MutableInteger tertiaryCounter = new MutableInteger();

    /**
     * Every read and write synchronizes on this set, including isFaceContourTypeActive, which
     * holds the lock while it inspects the payload.
     */
    private final Set<BeautyMode> enabledModes = EnumSet.noneOf(BeautyMode.class);
    private final Map<BeautyMode, String> modeNames = new EnumMap<>(BeautyMode.class);
    private final Map<BeautyMode, String> modeAliases = new EnumMap<>(BeautyMode.class);
    private final Map<BeautyMode, String> modeLabels = new EnumMap<>(BeautyMode.class);
    private final Map<BeautyMode, List<MakeupColor>> colorsByMode = new EnumMap<>(BeautyMode.class);
    private final Map<BeautyMode, Integer> intensityByMode = new EnumMap<>(BeautyMode.class);

    /**
     * ConcurrentHashMap rejects null keys and values, so storing a null pattern, mask list or
     * color list under a name throws NullPointerException rather than clearing the entry.
     */
    private final Map<String, Pattern> patternsByName = new ConcurrentHashMap<>();
    private final Map<String, List<Mask>> masksByName = new ConcurrentHashMap<>();
    /**
     * isFaceContourTypeActive expects a FaceContourPayload here and getReshapeIntensity expects an
     * Integer; null is never stored because setPayload removes the entry instead.
     */
    private final Map<BeautyMode, Object> payloadByMode = new ConcurrentHashMap<>();
    private final Map<String, List<MakeupColor>> colorsByName = new ConcurrentHashMap<>();

    /**
     * Starts at DEFAULT and setEyebrowSetting rejects null, so the getter never returns null;
     * volatile lets other threads see a new setting without a lock.
     */
    private volatile Eyebrow.Setting eyebrowSetting = Eyebrow.Setting.DEFAULT;

    private final Map<BeautyMode, String> modeTags = new EnumMap<>(BeautyMode.class);

    private int activeLevel;
    private SourceType sourceType;
    private String configKey;
    private final Map<BeautyMode, String> modeKeys = new EnumMap<>(BeautyMode.class);
    /** Per mode: the look, product, SKU and palette its make-up comes from. */
    private final Map<BeautyMode, String[]> guidsByMode = new ConcurrentHashMap<>();

    public final MutableInteger getPrimaryCounter() {
        return this.primaryCounter;
    }

    public final MutableInteger getSecondaryCounter() {
        return this.secondaryCounter;
    }

    public final MutableInteger getTertiaryCounter() {
        return this.tertiaryCounter;
    }

    public final void enableMode(BeautyMode mode) {
        synchronized (enabledModes) {
            enabledModes.add(mode);
        }
    }

    public final void disableMode(BeautyMode mode) {
        synchronized (enabledModes) {
            enabledModes.remove(mode);
        }
    }

    public final boolean isEnabled(BeautyMode mode) {
        synchronized (enabledModes) {
            return enabledModes.contains(mode);
        }
    }

    public final boolean isAnyModeEnabled() {
        // Only modes listed in ApplyEffectCtrl.EFFECT_MODES count, so an enabled mode outside that
        // list leaves the result false. Each isEnabled call locks separately, so the scan is not
        // one atomic snapshot.
        for (BeautyMode mode : ApplyEffectCtrl.EFFECT_MODES) {
            if (isEnabled(mode)) {
                return true;
            }
        }
        return false;
    }

    public final Set<BeautyMode> getEnabledModes() {
        synchronized (enabledModes) {
            // The copy is taken under the lock, so callers can iterate it while other threads
            // change the set; the EnumSet overload of copyOf also accepts an empty set.
            return EnumSet.copyOf(enabledModes);
        }
    }

    public final void setIntensityByMode(BeautyMode mode, int intensity) {
        intensityByMode.put(mode, intensity);
    }

    public final int getIntensity(BeautyMode mode) {
        // Yields -1000 for a mode never given an intensity; stored values are ints boxed by
        // setIntensityByMode, so unboxing never meets null.
        if (intensityByMode.containsKey(mode)) {
            return intensityByMode.get(mode);
        }
        return -1000;
    }

    public final void setColorsByMode(BeautyMode mode, List<MakeupColor> colors) {
        colorsByMode.put(mode, colors);
    }

    public final void setSingleColor(BeautyMode mode, MakeupColor color) {
        // A null color stores a null list instead of removing the entry, and getFirstColor then
        // returns null.
        setColorsByMode(mode, color != null ? ImmutableList.of(color) : null);
    }

    public final List<MakeupColor> getColorsByMode(BeautyMode mode) {
        return colorsByMode.get(mode);
    }

    public final MakeupColor getFirstColor(BeautyMode mode) {
        List<MakeupColor> colors = getColorsByMode(mode);
        // Covers an unset mode as well as a stored null or empty list.
        if (colors == null || colors.isEmpty()) {
            return null;
        }
        return colors.get(0);
    }

    public final void setPatternsByName(String patternName, Pattern value) {
        patternsByName.put(patternName, value);
    }

    public final Pattern getPattern(String patternName) {
        return patternsByName.get(patternName);
    }

    public final void setMasksByName(String patternName, List<Mask> value) {
        masksByName.put(patternName, value);
    }

    public final List<Mask> getMasksByName(String patternName) {
        return masksByName.get(patternName);
    }

    public final void setColorsByName(String patternName, List<MakeupColor> value) {
        colorsByName.put(patternName, value);
    }

    public final List<MakeupColor> getColorsByName(String patternName) {
        return colorsByName.get(patternName);
    }

    public final void setGuids(BeautyMode mode, String lookGuid, String productGuid, String skuGuid, String paletteGuid) {
        // Nulls become empty strings, so the getters return "" both for an unset mode and for a
        // GUID passed as null; guid relies on this order of look, product, SKU and palette.
        guidsByMode.put(mode, new String[] {Strings.nullToEmpty(lookGuid), Strings.nullToEmpty(productGuid),
                Strings.nullToEmpty(skuGuid), Strings.nullToEmpty(paletteGuid)});
    }

    public final String getLookGuid(BeautyMode mode) {
        return guid(mode, 0);
    }

    public final String getProductGuid(BeautyMode mode) {
        return guid(mode, 1);
    }

    public final String getSkuGuid(BeautyMode mode) {
        return guid(mode, 2);
    }

    public final String getPaletteGuid(BeautyMode mode) {
        return guid(mode, 3);
    }

    private String guid(BeautyMode mode, int index) {
        String[] guids = guidsByMode.get(mode);
        // Index 0 to 3 picks look, product, SKU or palette; for example, getSkuGuid reads index 2.
        // setGuids always builds four elements, so these indexes stay in range.
        return guids == null ? "" : guids[index];
    }

    public final void setModeNames(BeautyMode mode, String modeName) {
        modeNames.put(mode, modeName);
    }

    public final String getModeNames(BeautyMode mode) {
        return modeNames.get(mode);
    }

    public final void setModeAliases(BeautyMode mode, String modeAlias) {
        modeAliases.put(mode, modeAlias);
    }

    public final String getModeAliases(BeautyMode mode) {
        return modeAliases.get(mode);
    }

    public final void setModeTags(BeautyMode mode, String tag) {
        modeTags.put(mode, tag);
    }

    public final String getModeTags(BeautyMode mode) {
        return modeTags.get(mode);
    }

    public final void setModeKeys(BeautyMode mode, String key) {
        modeKeys.put(mode, key);
    }

    public final String getModeKeys(BeautyMode mode) {
        return modeKeys.get(mode);
    }

    public final void setModeLabels(BeautyMode mode, String label) {
        modeLabels.put(mode, label);
    }

    public final String getModeLabels(BeautyMode mode) {
        return modeLabels.get(mode);
    }

    public final void setEyebrowSetting(Eyebrow.Setting setting) {
        this.eyebrowSetting = Objects.requireNonNull(setting);
    }

    public final Eyebrow.Setting getEyebrowSetting() {
        return this.eyebrowSetting;
    }

    public final void setPayload(BeautyMode mode, Object payload) {
        // ConcurrentHashMap cannot hold null, so null clears the mode; afterwards getPayload
        // returns null and getReshapeIntensity returns 0.
        if (payload == null) {
            payloadByMode.remove(mode);
        } else {
            payloadByMode.put(mode, payload);
        }
    }

    public final Object getPayload(BeautyMode mode) {
        return payloadByMode.get(mode);
    }

    public final boolean isFaceContourTypeActive(BeautyMode mode, ItemSubType type) {
        synchronized (enabledModes) {
            if (!enabledModes.contains(mode)) {
                return false;
            }
            // Only FACE_CONTOUR checks the sub-type: it is active when the highlight or the
            // contour setting of its FaceContourPayload has exactly that sub-type, and inactive
            // without such a payload. Any other enabled mode returns true whatever type is passed.
            if (mode == BeautyMode.FACE_CONTOUR) {
                Object payload = getPayload(mode);
                if (payload instanceof FaceContourPayload) {
                    Setting highlightSetting = ((FaceContourPayload) payload).getHighlightSetting();
                    Setting contourSetting = ((FaceContourPayload) payload).getContourSetting();
                    return (highlightSetting != null && highlightSetting.getSubType() == type)
                            || (contourSetting != null && contourSetting.getSubType() == type);
                } else {
                    return false;
                }
            }
            return true;
        }
    }

    /** A reshape mode's intensity: the value its configuration applied (its payload), 0 while none is applied. */
    public final int getReshapeIntensity(BeautyMode mode) {
        Object payload = getPayload(mode);
        // Any non-Integer payload, such as a FaceContourPayload, also gives 0.
        return payload instanceof Integer ? (Integer) payload : 0;
    }

    public final void setActiveLevel(int level) {
        activeLevel = level;
    }

    public final int getActiveLevel() {
        return activeLevel;
    }

    public final void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public final void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public static int defaultIntensity(BeautyMode mode) {
        // A null mode throws NullPointerException here. For example, BLUSH gives 25, EYE_SIZE
        // gives 0 and an unlisted mode falls through to 50.
        switch (mode) {
            case SKIN_TONER:
                return 45;
            case EYE_SIZE:
            case FACE_RESHAPE:
                return 0;
            case EYE_BROW:
                return EyebrowMode.ORIGINAL.getLevel();
            case EYE_CONTACT:
                return 40;
            case EYE_LASHES:
                return 75;
            case BLUSH:
                return 25;
            default:
                return 50;
        }
    }
}
