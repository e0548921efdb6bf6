/*
 * Holds eight on/off flags, a live one and a photo one for each of nails, rings, watches and
 * bracelets. The no-argument constructor turns every flag off. The PreferenceHelper constructor
 * reads each flag under its own fixed key, passing true as the default. toString lists all eight
 * flags by name.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

/**
 * Functionalities related to hand.
 */
final class HandFunctionalities
{
    /**
     * Every flag is public and final, set once by a constructor, so an instance never changes
     * after construction.
     */
    public final boolean isNailLiveEnabled;
    public final boolean isNailPhotoEnabled;
    public final boolean isRingLiveEnabled;
    public final boolean isRingPhotoEnabled;
    public final boolean isWatchLiveEnabled;
    public final boolean isWatchPhotoEnabled;
    public final boolean isBraceletLiveEnabled;
    public final boolean isBraceletPhotoEnabled;

    /**
     * All hand functionalities disabled.
     */
    HandFunctionalities()
    {
        isNailLiveEnabled = false;
        isNailPhotoEnabled = false;
        isRingLiveEnabled = false;
        isRingPhotoEnabled = false;
        isWatchLiveEnabled = false;
        isWatchPhotoEnabled = false;
        isBraceletLiveEnabled = false;
        isBraceletPhotoEnabled = false;
    }

    /**
     * For a store with none of these keys, this constructor yields all flags true, the opposite of
     * the no-argument one.
     */
    HandFunctionalities(final PreferenceHelper preferenceHelper)
    {
        // Each flag has its own fixed key string. Changing a key here stops the stored value being
        // read, and the flag then gets the default passed here, true.
        this.isNailLiveEnabled = preferenceHelper.getBoolean("4dc308f1-eada-4e49-aa1e-0b3bfd3d509e", true);
        this.isNailPhotoEnabled = preferenceHelper.getBoolean("25f91c6e-7522-4294-8a86-c2349ecfa982", true);
        this.isRingLiveEnabled = preferenceHelper.getBoolean("adbd8b48-5bcb-465b-9079-c0ad816007b5", true);
        this.isRingPhotoEnabled = preferenceHelper.getBoolean("ca796e8e-5512-43a9-baa7-8cfafb16051c", true);
        this.isWatchLiveEnabled = preferenceHelper.getBoolean("9fb8b2f9-c36b-4bdf-ae05-ba0ac6a4eeea", true);
        this.isWatchPhotoEnabled = preferenceHelper.getBoolean("05b09271-4b74-40f1-8281-752cee3036c2", true);
        this.isBraceletLiveEnabled = preferenceHelper.getBoolean("6e526351-5032-48d2-8f3e-961c82d8af39", true);
        this.isBraceletPhotoEnabled = preferenceHelper.getBoolean("8a4482f9-6238-4c9d-a238-14fca3e7abab", true);
    }

    /**
     * Lists the flags in the same order the fields are declared, as name=value pairs.
     */
    @Override
    public final String toString()
    {
        return MoreObjects.toStringHelper("HandFunctionalities")
                .add("isNailLiveEnabled", isNailLiveEnabled)
                .add("isNailPhotoEnabled", isNailPhotoEnabled)
                .add("isRingLiveEnabled", isRingLiveEnabled)
                .add("isRingPhotoEnabled", isRingPhotoEnabled)
                .add("isWatchLiveEnabled", isWatchLiveEnabled)
                .add("isWatchPhotoEnabled", isWatchPhotoEnabled)
                .add("isBraceletLiveEnabled", isBraceletLiveEnabled)
                .add("isBraceletPhotoEnabled", isBraceletPhotoEnabled)
                .toString();
    }
}
