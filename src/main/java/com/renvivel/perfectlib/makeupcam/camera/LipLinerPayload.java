/*
 * Carries the lip liner settings to apply, with the pattern, palette and sub-palette guids, colour
 * index, position and colours of each. The owner calls validate to reject an empty settings list.
 * Each Setting copies the colours it is given, while the outer settings list is kept exactly as
 * passed.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.common.utility.MoreCollections;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.MakeupColor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * The lip liner to apply: its settings (pattern, palette, colour index, the pattern's position, colours).
 */
public final class LipLinerPayload implements PayloadValidator
{
    private final List<Setting> settings;

    public LipLinerPayload(List<Setting> settings)
    {
        // The list is stored as passed, not copied, so later changes made by the caller show
        // through getSettings.
        this.settings = settings;
    }

    @Override
    public final void validate()
    {
        if (MoreCollections.isEmpty(settings))
        {
            throw new IllegalArgumentException("settings is empty");
        }
    }

    public final List<Setting> getSettings()
    {
        return settings;
    }

    /**
     * The liner type of a palette, read from its entries; "" for a palette without entries.
     */
    public static String resolveType(List<?> entries, Function<List<?>, String> typeOf)
    {
        // typeOf is applied only to a non-empty list, so it may assume at least one entry; a null
        // entries list throws NullPointerException.
        return entries.isEmpty() ? "" : typeOf.apply(entries);
    }

    public static final class Setting
    {
        private final String patternGuid;
        private final String paletteGuid;
        private final String subPaletteGuid;
        private final int colorIndex;
        private final int position;
        private final List<MakeupColor> colors = new ArrayList<>();

        public Setting(String patternGuid, String paletteGuid, String subPaletteGuid, int colorIndex, int position,
                       List<MakeupColor> colors)
        {
            // The three guids fail fast with a NullPointerException naming the field; colorIndex
            // and position are not checked.
            this.patternGuid = Objects.requireNonNull(patternGuid, "patternGuid == null");
            this.paletteGuid = Objects.requireNonNull(paletteGuid, "paletteGuid == null");
            this.subPaletteGuid = Objects.requireNonNull(subPaletteGuid, "subPaletteGuid == null");
            this.colorIndex = colorIndex;
            this.position = position;
            // Each colour is copied through MakeupColor's copy constructor, so changing the
            // caller's colours later leaves this setting unchanged; a null colors list throws
            // here.
            for (MakeupColor color : colors)
            {
                this.colors.add(new MakeupColor(color));
            }
        }

        public final String getPatternGuid()
        {
            return patternGuid;
        }

        public final String getPaletteGuid()
        {
            return paletteGuid;
        }

        public final String getSubPaletteGuid()
        {
            return subPaletteGuid;
        }

        public final int getColorIndex()
        {
            return colorIndex;
        }

        public final int getPosition()
        {
            return position;
        }

        public final List<MakeupColor> getColors()
        {
            // This is the internal mutable list, so additions made through it change the setting.
            return colors;
        }
    }
}
