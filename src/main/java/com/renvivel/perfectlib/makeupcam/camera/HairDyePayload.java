/*
 * Carries hair dye settings: a list of per-color values plus overall intensity, saturation, tone
 * preservation and pattern type, all set through Builder. The static helpers build the color list
 * from parallel lists matched by index, and copyFrom clones an existing payload while putting in
 * new per-color intensities. validate only requires the color list to be set, which getColors
 * depends on as well.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.common.utility.ValueChecker;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class HairDyePayload implements PayloadValidator {
	/**
	 * Values for one dye color; the fields are volatile, so a write on one thread is visible to
	 * reads on others.
	 */
	public static class Color {
		volatile int intensity;
		volatile String colorName;
		volatile int saturation;
		private volatile String shadeName;

		private volatile String tintName;

		public Color() {

		}

		/**
		 * Construct a Color with same attributes with some given Color
		 */
		public Color(Color other) {

			// Copies all five fields, so the copy can be changed without touching the source.
			colorName = other.colorName;
			intensity = other.intensity;
			saturation = other.saturation;
			shadeName = other.shadeName;
			tintName = other.tintName;
		}
		
		public int getIntensity() {
			return intensity;
		}
		/**
		 * return the color name.
		 */
		public String getName() {
			return colorName;
		}
		/**
		 * return the saturation.
		 */
		public int getSaturation() {
			return saturation;
		}
		/**
		 * return the shade name of this color
		 */
		public String getShadeName() {
			return shadeName;
		}

		public String getTintName() {
			return tintName;
		}

		/**
		 * set the shade name.
		 */
		public void setShadeName(String name) {
			shadeName = name;
		}

		public void setTintName(String name) {
			tintName = name;
		}
	}
    private final YMKPrimitiveData.HairDyePatternType patternType;
    private final float intensity;
    private final float saturation;
    private final boolean preserveTone;
	private List<Color> colors;

    private HairDyePayload(Builder builder)
    {
		colors = builder.colors;

        this.intensity = builder.intensity;
        this.saturation = builder.saturation;

        this.preserveTone = builder.preserveTone;
        this.patternType = builder.patternType;
    }

	/**
	 * Makes one Color per makeup color, taking intensity from getIntensity and saturation from
	 * getShimmerIntensity; positions past the end of colorNames reuse the first name. If either
	 * list is empty the result is empty. Example: names a with two makeup colors give two colors
	 * both named a.
	 */
	public static List<Color> buildColors(List<String> colorNames,
            List<YMKPrimitiveData.MakeupColor> makeupColors)
	{
		if (MoreCollections.isEmpty(colorNames) || MoreCollections.isEmpty(makeupColors)) {
			return Collections.emptyList();
		}
		List<Color> hairColor = new ArrayList<Color>();
		for (int i = 0; i < makeupColors.size(); i++) {
			Color c = new Color();
			c.colorName = i < colorNames.size() ? colorNames.get(i) : colorNames.get(0);
			c.intensity = makeupColors.get(i).getIntensity();
			c.saturation = makeupColors.get(i).getShimmerIntensity();
			hairColor.add(c);
		}
		return hairColor;
	}

    /**
     * build the list of hair colors, this method uses the index to map colorNames, intensities and saturations to the result.
     * Missing names and saturations fall back to the first element.
     * @param colorNames the color names in String
     * @param intensities the list of corresponding color intensity
     * @param saturations the list of corresponding color saturation
     * @return  the hair color list
     */
    public static List<Color> buildColorsWithIntensities(List<String> colorNames, List<Integer> intensities, List<Integer> saturations)
    {
        if (MoreCollections.isEmpty(colorNames) || MoreCollections.isEmpty(intensities) || MoreCollections.isEmpty(saturations)) {
            return Collections.emptyList();
        }
        List<Color> hairColor = new ArrayList<>();
        // The intensity list sets the count. Example: names a, b with intensities 10, 20, 30 and
        // saturations 5 give (a,10,5), (b,20,5), (a,30,5).
        for (int i = 0; i < intensities.size(); i++) {
            Color c = new Color();
            c.colorName = i < colorNames.size() ? colorNames.get(i) : colorNames.get(0);
            c.intensity = intensities.get(i);
            c.saturation = i < saturations.size() ? saturations.get(i) : saturations.get(0);
            hairColor.add(c);
        }
        return hairColor;
    }

    public final List<Color> getColors() {
    	// Read-only view that throws if colors was never set, a case validate reports up front.
    	return Collections.unmodifiableList(colors);
    }

    public final YMKPrimitiveData.HairDyePatternType getPatternType() {
        return patternType;
    }

    public final float getIntensity()
    {
        // Goes through ValueChecker on every read, while the stored value stays as it was built.
        return ValueChecker.checkIntensity(intensity);
    }

    public final float getSaturation()
    {
        return ValueChecker.checkSaturation(saturation);
    }

    public final boolean isPreserveTone()
    {
        return preserveTone;
    }

    @Override
    public final void validate() {
        Objects.requireNonNull(colors, "payload colors == null");
    }

    public static class Builder
    {
        /**
         * Defaults to NONE. colors stays null until setColors or copyFrom is called, so calling
         * build alone yields a payload that fails validate.
         */
        private YMKPrimitiveData.HairDyePatternType patternType = YMKPrimitiveData.HairDyePatternType.NONE;

        private List<Color> colors;
        private float intensity;
        private float saturation;
        private boolean preserveTone;

        public HairDyePayload build()
        {
            return new HairDyePayload(this);
        }


        /**
         * Copies each color and replaces its intensity with the value at the same index; colors
         * beyond the given intensities keep their old value and log an error, and extra
         * intensities are ignored. Example: three colors and a single intensity 40 set the first
         * color to 40 and log twice.
         */
        public Builder copyFrom(HairDyePayload payload,
                int... newIntensities)
        {
            List<Color> colors = payload.colors;
            ImmutableList.Builder<Color> builderColors =  new ImmutableList.Builder<Color>();
            for (int i = 0; i < colors.size(); i++)
            {
                Color newColor = new Color(colors.get(i));
                if (newIntensities.length > i) {
                    newColor.intensity = newIntensities[i];
                } else {
                    Log.e("HairDyePayload", "colors.size()=" + colors.size() + ", newIntensities.length=" + newIntensities.length);
                }
                builderColors.add(newColor);
            }

            // The list holds fresh copies, so changing them leaves the source payload's colors as
            // they were; the scalar settings are copied over unchanged.
            this.colors = builderColors.build();
            this.intensity = payload.intensity;
            this.saturation = payload.saturation;
            this.preserveTone = payload.preserveTone;
            this.patternType = payload.patternType;
            return this;
        }


        public Builder setColors(List<Color> colors)
        {
            this.colors = colors;
            return this;
        }

        public Builder setPatternType(YMKPrimitiveData.HairDyePatternType patternType)
        {
            this.patternType = patternType;
            return this;
        }

        public Builder setIntensity(float intensity)
        {
            this.intensity = intensity;
            return this;
        }

        public Builder setSaturation(float saturation)
        {
            this.saturation = saturation;
            return this;
        }

        public Builder setPreserveTone(boolean preserveTone)
        {
            this.preserveTone = preserveTone;
            return this;
        }
    }
}
