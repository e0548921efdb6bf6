/*
 * Holds one CIE L*a*b* color as floats and rejects out-of-range components at construction,
 * throwing IllegalArgumentException through Preconditions.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;

@KeepClassMembers
public final class ColorLab32f
{
    public final float l;
    public final float a;
    public final float b;

    public ColorLab32f(float l, float a, float b)
    {
        // Ranges are inclusive: L* in [0, 100], a* and b* in [-128, 128]; each check negates a
        // comparison, so a NaN component passes.
        Preconditions.checkArgument(!(l < 0f), "L* < 0");
        Preconditions.checkArgument(!(l > 100f), "L* > 100");
        Preconditions.checkArgument(!(a < -128f), "a* < -128");
        Preconditions.checkArgument(!(a > 128f), "a* > 128");
        Preconditions.checkArgument(!(b < -128f), "b* < -128");
        Preconditions.checkArgument(!(b > 128f), "b* > 128");

        this.l = l;
        this.a = a;
        this.b = b;
    }
}
