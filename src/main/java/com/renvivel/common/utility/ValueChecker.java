/*
 * Validates or clamps numeric settings against fixed closed ranges. The check methods that take a
 * parameter name throw IllegalArgumentException through Preconditions.checkArgument when the value
 * is outside the range, naming the parameter in the message. Otherwise they return the value
 * unchanged, so they can sit inline in assignments. The clamp methods, together with
 * checkIntensity, checkSaturation, checkOmbreRange and checkOmbreLineOffset, never throw and pin
 * out-of-range values to the nearer endpoint.
 */
package com.renvivel.common.utility;

import com.renvivel.thirdparty.com.google.common.base.Preconditions;
import com.renvivel.thirdparty.com.google.common.collect.Range;

public final class ValueChecker {
    private static final Range<Float> SIGNED_UNIT_RANGE = Range.closed(-1f, 1f);

    public static int checkPercent(final int value, final String paramName) {
        Preconditions.checkArgument(UNIT_PERCENT_RANGE.contains(value), paramName + " isn't in 0~100");
        return value;
    }

    public static float checkSignedUnit(final float value, final String paramName) {
        // Range.contains is inclusive: -1 and 1 pass while 1.0001 throws. NaN throws too, because
        // Float ordering places it above every number.
        Preconditions.checkArgument(SIGNED_UNIT_RANGE.contains(value), paramName + " isn't in -1~1");

        return value;
    }

    public static int checkSignedPercent(final int signedPercentValue, final String paramName) {
        Preconditions.checkArgument(SIGNED_PERCENT_RANGE.contains(signedPercentValue), paramName + " isn't in -100~100");

        return signedPercentValue;
    }

    public static float clampSignedUnit(final float value) {
        final Range<Float> range = SIGNED_UNIT_RANGE;
        // For example, -2.5 returns -1 and 0.3 returns 0.3. NaN fails both comparisons and is
        // returned unchanged.
        if (value < range.lowerEndpoint()) {
            return range.lowerEndpoint();
        } else if (value > range.upperEndpoint()) {
            return range.upperEndpoint();
        }
        return value;
    }

    public static float clampUnit(final float value) {
        final Range<Float> range = UNIT_RANGE;
        if (value < range.lowerEndpoint()) {
            return range.lowerEndpoint();
        } else if (value > range.upperEndpoint()) {
            return range.upperEndpoint();
        }
        return value;
    }

    private static final Range<Integer> PERCENT_RANGE = Range.closed(0, 255);

    private static final Range<Integer> UNIT_PERCENT_RANGE = Range.closed(0, 100);

    private static final Range<Integer> SIGNED_PERCENT_RANGE = Range.closed(-100, 100);
    
    private static final Range<Float> SCALE_RANGE = Range.closed(0.5F, 1.5F);

    private static final Range<Integer> SIGNED_PERCENT_RANGE_ALT = Range.closed(-100, 100);

    private static final Range<Float> UNIT_RANGE = Range.closed(0.0F, 1.0F);

    public static float checkUnit(final float value, final String paramName) {
        Preconditions.checkArgument(UNIT_RANGE.contains(value), paramName + " isn't in 0~1");
        return value;
    }

    public static int checkValue(final int value, final String paramName) {
        // Same bounds and message as checkSignedPercent.
        Preconditions.checkArgument(SIGNED_PERCENT_RANGE.contains(value), paramName + " isn't in -100~100");
        return value;
    }

    public static int checkFaceContourValue(final int value, final String paramName) {
        // SIGNED_PERCENT_RANGE_ALT is a separate constant with the same -100 to 100 bounds, so
        // changing one range leaves the other check alone.
        Preconditions.checkArgument(SIGNED_PERCENT_RANGE_ALT.contains(value), paramName + " isn't in -100~100");
        return value;
    }

    /** Clamps a 0~100 intensity. */
    public static float checkIntensity(final float value) {
        // The Integer endpoints unbox and widen to float, so 150.5 gives 100, -3 gives 0 and 42.5
        // stays 42.5.
        return Math.max(UNIT_PERCENT_RANGE.lowerEndpoint(), Math.min(UNIT_PERCENT_RANGE.upperEndpoint(), value));
    }

    /** Clamps a 0~100 saturation. */
    public static float checkSaturation(final float value) {
        // Same clamp over the same 0 to 100 range as checkIntensity.
        return Math.max(UNIT_PERCENT_RANGE.lowerEndpoint(), Math.min(UNIT_PERCENT_RANGE.upperEndpoint(), value));
    }

    public static float checkOmbreRange(final float value) {
        // Delegates to clampUnit, so 1.2 becomes 1 and -0.1 becomes 0.
        return clampUnit(value);
    }

    public static float checkOmbreLineOffset(final float value) {
        // Delegates to clampSignedUnit, so values are pinned to -1 to 1 rather than rejected.
        return clampSignedUnit(value);
    }

    private ValueChecker() { }
}
