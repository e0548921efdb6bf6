/*
 * Supplies the empty method behind OnPictureTakenListener.NOP, so the default listener does
 * nothing when a picture is taken.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
/* synthetic */ class MakeupCam$OnPictureTakenListener$
{
    /* synthetic */ static void noop()
    {
        // nop
    }
}
