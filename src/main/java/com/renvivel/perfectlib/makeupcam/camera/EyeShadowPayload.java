/*
 * Collects eye-shadow settings into a payload built through Builder. Each setting has a pattern
 * id, a palette id, a sub-palette id, strength, opacity and a color list. Setting builds its own
 * color list from new MakeupColor instances and exposes it read-only. The payload keeps the
 * settings list exactly as the builder received it, and validate() rejects it when that list is
 * empty.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.common.utility.MoreCollections;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.MakeupColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class EyeShadowPayload implements PayloadValidator
{
    private final List<Setting> settings;

    @Override
    public final void validate()
    {
        // The builder's default is an empty list, so a payload built without setSettings fails
        // here.
        if (MoreCollections.isEmpty(settings))
        {
            throw new IllegalArgumentException("settings is empty");
        }
    }

    private EyeShadowPayload(List<Setting> settings)
    {
        this.settings = settings;
    }

    public final List<Setting> getSettings()
    {
        return settings;
    }

    public static final class Setting
    {
        private final String patternId;
        private final String paletteId;
        private final String subPaletteId;
        private final int strength;
        private final int opacity;
        private final List<MakeupColor> colors;

        public Setting(String patternId,
                       String paletteId,
                       String subPaletteId,
                       int strength,
                       int opacity,
                       List<MakeupColor> colors)
        {
            // The three ids and colors must be non-null, each failing with a NullPointerException
            // that names the argument; strength and opacity are stored unchecked.
            Objects.requireNonNull(patternId, "patternId == null");
            this.patternId = patternId;
            Objects.requireNonNull(paletteId, "paletteId == null");
            this.paletteId = paletteId;
            Objects.requireNonNull(subPaletteId, "subPaletteId == null");
            this.subPaletteId = subPaletteId;
            this.strength = strength;
            this.opacity = opacity;
            Objects.requireNonNull(colors, "colors == null");
            // A fresh list of new MakeupColor instances, so adding or removing items in the
            // caller's list later leaves this setting unchanged.
            this.colors = new ArrayList<>();
            for (MakeupColor color : colors)
            {
                this.colors.add(new MakeupColor(color));
            }
        }

        public final int getStrength()
        {
            return this.strength;
        }

        public final int getOpacity()
        {
            return opacity;
        }

        public final String getPatternId()
        {
            return patternId;
        }

        public final String getPaletteId()
        {
            return paletteId;
        }

        public final String getSubPaletteId()
        {
            return subPaletteId;
        }

        public final List<MakeupColor> getColors()
        {
            // Returns a read-only view: add or remove calls throw UnsupportedOperationException.
            return Collections.unmodifiableList(colors);
        }
    }

    public static class Builder
    {
        private List<Setting> settings = Collections.emptyList();

        public Builder setSettings(List<Setting> settings)
        {
            // Stored as given, not copied, so later changes to the caller's list show up in the
            // built payload.
            this.settings = settings;
            return this;
        }

        public EyeShadowPayload build()
        {
            return new EyeShadowPayload(settings);
        }
    }
}
