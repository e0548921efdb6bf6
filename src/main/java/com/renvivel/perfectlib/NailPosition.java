/*
 * Lists the five nails, each paired with the lowercase string that identifies it in a look.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public enum NailPosition {
    THUMB("thumb"),
    FOREFINGER("fore"),
    MIDDLE_FINGER("middle"),
    RING_FINGER("ring"),
    LITTLE_FINGER("little"),
    ;

    final String lookString;

    NailPosition(final String lookString) {
        this.lookString = lookString;
    }

    /**
     * Compares against each constant ignoring case, so "Ring" gives RING_FINGER; an unmatched or
     * null string throws AssertionError.
     */
    static NailPosition fromLookString(final String lookString) {
        for (final NailPosition nailPosition : values()) {
            if (nailPosition.lookString.equalsIgnoreCase(lookString)) {
                return nailPosition;
            }
        }
        throw new AssertionError("Unknown type=" + lookString);
    }
}
