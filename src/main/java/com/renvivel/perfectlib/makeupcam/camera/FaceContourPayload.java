/*
 * Holds the highlight and contour parts of a face contour effect, each a Setting, plus one
 * intensity shared by both parts. Payloads are built through Builder, which can also merge in the
 * non-null parts of an existing payload. validate rejects a payload that has neither part.
 * stampSequence gives parts that are still unstamped a number from one counter shared by all
 * Settings; since sequence is the only Setting field changed after construction, a Setting shared
 * by several payloads shows a stamp applied through any of them.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.thirdparty.com.google.common.base.Function;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Payload for face contour feature.
 */
public final class FaceContourPayload implements PayloadValidator {

    /**
     * Either part may be null on its own, but validate requires at least one of the two.
     */
    private final Setting highlightSetting;
    private final Setting contourSetting;

    private final int intensity;

    public final Setting getContourSetting() {
        return contourSetting;
    }

    public final int getIntensity() {
        return intensity;
    }

    public final Setting getHighlightSetting() {
        return highlightSetting;
    }

    private FaceContourPayload(Setting highlightSetting, Setting contourSetting, int intensity) {
        this.highlightSetting = highlightSetting;
        this.contourSetting = contourSetting;
        this.intensity = intensity;
    }

    public static class Setting {
        /**
         * Shared by every Setting; getAndIncrement hands out each value once, even to concurrent
         * callers of stampSequence.
         */
        public static final AtomicInteger sequenceCounter = new AtomicInteger();

        private final String id;

        public int getSequence()  {
            return sequence;
        }

        /**
         * -1 marks a setting that has not been stamped yet; stampSequence only overwrites that
         * value, so a setting keeps the first number it gets.
         */
        private int sequence;

        public ItemSubType getSubType() {
            return subType;
        }

        private final ItemSubType subType;

        private List<YMKPrimitiveData.MakeupColor> colors;

        public List<YMKPrimitiveData.MakeupColor> getColors() {
            return colors;
        }

        public int getColorIndex() {
            return colorIndex;
        }

        /**
         * Position in colors of the colour this setting uses; colorsOf and withIntensity read
         * colors at this index, so it must be inside the list's bounds.
         */
        private final int colorIndex;

        public String getResourcePath() {
            return resourcePath;
        }

        private final String resourcePath ;

        private final String color;

        public String getColorValue() {
            return color;
        }

        private final int level;

        private final String name;

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getLabel()  {
            return label;
        }

        private final String label;


        /**
         * Copies sequence along with the other fields, so a stamped setting stays stamped, while
         * copyColors gives the copy its own list of new MakeupColor objects.
         */
        public Setting(Setting setting) {
            this(setting.sequence, setting.id, setting.name, setting.color, setting.resourcePath, setting.label, setting.colors, setting.subType, setting.level, setting.colorIndex);
        }

        public Setting(String id, String name, String color, String resourcePath, String label, List<YMKPrimitiveData.MakeupColor> colors, ItemSubType subType, int level, int colorIndex) {
            this(-1, id, name, color, resourcePath, label, colors, subType, level, colorIndex);
        }

        private Setting(int sequence, String id, String name, String color, String resourcePath, String label, List<YMKPrimitiveData.MakeupColor> colors, ItemSubType subType, int level, int colorIndex) {
            this.id = id;
            this.sequence = sequence;
            this.name = name;
            this.color = color;
            this.resourcePath = resourcePath;
            this.label = label;
            this.colors = copyColors(colors);
            this.subType = subType;
            this.level = level;
            this.colorIndex = colorIndex;
        }

        /**
         * ImmutableList.copyOf evaluates the lazy transform view at once, so every entry is a
         * distinct MakeupColor and the list does not follow later changes to the caller's list; a
         * null list fails with a NullPointerException.
         */
        private static List<YMKPrimitiveData.MakeupColor> copyColors(List<YMKPrimitiveData.MakeupColor> colors) {
            return ImmutableList.copyOf(Lists.transform(colors, new Function<YMKPrimitiveData.MakeupColor, YMKPrimitiveData.MakeupColor>() {
                @Override
                public YMKPrimitiveData.MakeupColor apply(YMKPrimitiveData.MakeupColor o) {
                    return new YMKPrimitiveData.MakeupColor(o);
                }
            }));
        }
    }

    @Override
    public final void validate() {
        // Only the case with both parts missing is rejected; a payload with just a highlight or
        // just a contour passes.
        if (highlightSetting == null && contourSetting == null) {
            throw new NullPointerException("highlight and contour setting are null");
        }
    }

    public final void stampSequence() {
        // One counter value per call covers both parts, so a highlight and contour stamped
        // together share a number; the counter advances even when neither part needs a stamp.
        int sequence = Setting.sequenceCounter.getAndIncrement();
        if (highlightSetting != null &&  highlightSetting.sequence == -1) {
            highlightSetting.sequence = sequence;
        }
        if (contourSetting != null && contourSetting.sequence == -1) {
            contourSetting.sequence = sequence;
        }
    }

    public static class Builder {
        private Setting highlightSetting;
        private Setting contourSetting;
        private int intensity = 50;

        public Builder setContourSetting(Setting contourSetting) {
            this.contourSetting = contourSetting;
            return this;
        }

        public FaceContourPayload build() {
            return new FaceContourPayload(highlightSetting,contourSetting,intensity);
        }

        public Builder setIntensity(int intensity) {
            this.intensity = intensity;
            return this;
        }

        public Builder setHighlightSetting(Setting highlightSetting) {

            this.highlightSetting = highlightSetting;
            return this;
        }

        /**
         * Each non-null part of the source replaces the builder's part, by reference, and brings
         * the source's intensity with it; null parts and a null source change nothing. Example:
         * merging a payload with only a contour and intensity 30 into a builder holding a
         * highlight keeps that highlight, takes the contour and sets intensity to 30.
         */
        public Builder merge(FaceContourPayload faceContourPayload) {
            if (faceContourPayload == null) {
                return this;
            }

            if (faceContourPayload.highlightSetting != null) {
                this.highlightSetting = faceContourPayload.highlightSetting;
                this.intensity = faceContourPayload.intensity;
            }
            if (faceContourPayload.contourSetting != null) {
                this.contourSetting = faceContourPayload.contourSetting;
                this.intensity = faceContourPayload.intensity;
            }
            return this;
        }
    }
}
