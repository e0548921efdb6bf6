/*
 * Exposes a pupil measurement result, reading the success flag and pd value from it on each call
 * rather than copying them.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.makeupcam.camera.PupilResult;

@Keep
@KeepPublicClassMembers
public final class PupilData
{
    private final PupilResult result;

    PupilData(PupilResult result)
    {
        this.result = result;
    }

    public final boolean isValid()
    {
        return result.is_success;
    }

    public final float getPupilDistance()
    {
        return result.pd;
    }
}
