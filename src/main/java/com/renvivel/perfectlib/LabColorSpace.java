package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;

/**
 * Represents a CIE L*a*b* color space value in which L* represents the lightness of the color (0 means black and 100 means bright white),
 * a* represents the green/red value (negative values indicate green while positive values indicate red), and b* represents
 * the blue/yellow value (negative values indicate blue and positive values indicate yellow).
 */
@Keep
@KeepPublicClassMembers
public final class LabColorSpace
{
    private final float lightness;
    private final float aStar;
    private final float bStar;

    LabColorSpace(
        float lightness,
        float aStar,
        float bStar)
    {
        // Negated comparisons mean only out-of-range values fail; NaN passes every check because
        // all comparisons with NaN are false.
        Preconditions.checkArgument(!(lightness < 0f), "L* < 0");
        // L* must lie within 0 to 100 inclusive.
        Preconditions.checkArgument(!(lightness > 100f), "L* > 100");
        // a* and b* must each lie within -128 to 128 inclusive, e.g. 128 is accepted and 128.1 is
        // rejected.
        Preconditions.checkArgument(!(aStar < -128f), "a* < -128");
        Preconditions.checkArgument(!(aStar > 128f), "a* > 128");
        Preconditions.checkArgument(!(bStar < -128f), "b* < -128");
        Preconditions.checkArgument(!(bStar > 128f), "b* > 128");

        // Values are stored only after all six checks pass, so an instance never holds an
        // out-of-range value.
        this.lightness = lightness;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * @return L* value in CIE L*a*b* color space. 0 means black and 100 means bright white.
     */
    public final float getL()
    {
        return lightness;
    }

    /**
     * @return a* value in CIE L*a*b* color space. Negative values indicate green while positive values indicate red.
     */
    public final float getA()
    {
        return aStar;
    }

    /**
     * @return b* value in CIE L*a*b* color space. Negative values indicate blue and positive values indicate yellow.
     */
    public final float getB()
    {
        return bStar;
    }
}
