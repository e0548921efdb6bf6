/*
 * Holds one immutable RGB color whose channels the package-private constructor checks to lie in
 * 0..255, so only code in this package can create instances, and the getters expose each channel.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;

@Keep
@KeepPublicClassMembers
public final class RgbColorSpace {

    private final int red;
    private final int green;
    private final int blue;

    RgbColorSpace(final int red, final int green, final int blue) {
        // A channel outside 0..255 is rejected at construction through Preconditions.checkArgument with
        // messages like "r < 0", so no out-of-range instance can exist.
        Preconditions.checkArgument(red >= 0, "r < 0");
        Preconditions.checkArgument(red <= 255, "r > 255");
        Preconditions.checkArgument(green >= 0, "g < 0");
        Preconditions.checkArgument(green <= 255, "g > 255");
        Preconditions.checkArgument(blue >= 0, "b < 0");
        Preconditions.checkArgument(blue <= 255, "b > 255");
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * The getters return the stored values unchanged, e.g. new RgbColorSpace(255, 128, 0) gives
     * getR 255, getG 128 and getB 0.
     */
    public final int getB() {
        return blue;
    }

    public final int getG() {
        return green;
    }

    public final int getR() {
        return red;
    }

}
