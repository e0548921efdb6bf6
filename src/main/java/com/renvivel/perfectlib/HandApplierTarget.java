package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/**
 * What the hand appliers (nail, ring, watch, bracelet) draw on: a HandCam or a PhotoHandAr.
 */
@Keep
public interface HandApplierTarget {
}
