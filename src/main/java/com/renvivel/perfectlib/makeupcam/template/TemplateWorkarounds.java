/*
 * Sets makeup color intensities from integer lists, treating 0 to 100 as the valid range:
 * out-of-range values are either replaced by a default or ignored.
 */
package com.renvivel.perfectlib.makeupcam.template;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

import java.util.List;

public final class TemplateWorkarounds
{
	public static void fillInvalidValues(Iterable<YMKPrimitiveData.MakeupColor> makeupColors, final int defaultValue)
	{
		for (YMKPrimitiveData.MakeupColor makeupColor : makeupColors)
		{
			final int intensity = makeupColor.getIntensity();
			// Bounds are inclusive, so 0 and 100 stay; -1 or 101 becomes defaultValue, which is
			// not range-checked itself.
			if (intensity < 0 || intensity > 100)
			{
				makeupColor.setIntensity(defaultValue);
			}
		}
	}

	public static void applyValues(List<YMKPrimitiveData.MakeupColor> makeupColorList, List<Integer> values, final int defaultValue)
	{
		for (int i = 0; i < makeupColorList.size(); i++)
		{
			// Colors past the end of values get defaultValue; e.g. three colors with values [20,
			// 150] get 20, 150 and the default, and the pass below then turns 150 into the
			// default.
			final int value = i < values.size() ? values.get(i) : defaultValue;
			makeupColorList.get(i).setIntensity(value);
		}

		fillInvalidValues(makeupColorList, defaultValue);
	}

	/**
	 * applies given valid values to the colors.
	 *
	 * @param makeupColorList the destination
	 * @param values          the values to apply to the destination
	 */
	public static void applyValidValues(List<YMKPrimitiveData.MakeupColor> makeupColorList, List<Integer> values)
	{
		// Stops at the shorter list; colors with no value, or with an out-of-range value, keep
		// their current intensity.
		for (int i = 0; i < values.size() && i < makeupColorList.size(); i++)
		{
			final Integer value = values.get(i);
			// Unboxing throws NullPointerException if the list holds a null.
			if (value >= 0 && value <= 100)
			{
				makeupColorList.get(i).setIntensity(value);
			}
		}
	}

	private TemplateWorkarounds()
	{
	}
}
