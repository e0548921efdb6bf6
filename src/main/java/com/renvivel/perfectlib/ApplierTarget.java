package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/**
 * What a {@link VtoApplier} applies make-up to: a {@link MakeupCam} or a {@link PhotoMakeup}.
 */
@Keep
public interface ApplierTarget {
}
