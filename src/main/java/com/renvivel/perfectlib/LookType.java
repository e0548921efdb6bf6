package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * An enum that defines look category
 */
@Keep
@KeepPublicClassMembers
public enum LookType {
    MAKEUP,
    NAIL,
}
