/*
 * Defines the skin-type categories and converts numeric codes into them. Codes 1 to 8 map to
 * NORMAL through COMBINATION_AND_SENSITIVE in the order they are declared, and every other value
 * falls back to UNKNOWN.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Definition of skin types.
 */
@Keep
@KeepPublicClassMembers
public enum SkinType
{
    UNKNOWN,
    NORMAL,
    DRY,
    OILY,
    COMBINATION,
    NORMAL_AND_SENSITIVE,
    DRY_AND_SENSITIVE,
    OILY_AND_SENSITIVE,
    COMBINATION_AND_SENSITIVE;

    /**
     * Uses an explicit switch rather than ordinals. For example, fromCode(6) returns
     * DRY_AND_SENSITIVE, while fromCode(0) and fromCode(9) return UNKNOWN.
     */
    static SkinType fromCode(int value)
    {
        switch (value) {
        case 1:
            return NORMAL;
        case 2:
            return DRY;
        case 3:
            return OILY;
        case 4:
            return COMBINATION;
        case 5:
            return NORMAL_AND_SENSITIVE;
        case 6:
            return DRY_AND_SENSITIVE;
        case 7:
            return OILY_AND_SENSITIVE;
        case 8:
            return COMBINATION_AND_SENSITIVE;
        }

        return UNKNOWN;
    }
}
