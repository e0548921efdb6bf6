/*
 * Names the feature areas as enum constants. Their order here fixes each ordinal() and the order
 * of values().
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public enum Functionality
{
    MAKEUP,
    HAIR_COLOR,
    SKIN_CARE,
    SHADE_FINDER,
    FUN_STICKER,
    RESHAPE,
    EYEWEAR,
    EYEWEAR_3D,
    FACE_ATTRIBUTE,
    EARRINGS,
    NAIL,
    RING,
    WATCH,
    BRACELET,
    BACKGROUND,
    HAIR_STYLIST

}
