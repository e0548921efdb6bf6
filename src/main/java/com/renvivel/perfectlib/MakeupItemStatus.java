package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Whether a downloaded makeup item (a SKU or a look) is current with the server.
 */
@Keep
@KeepPublicClassMembers
public enum MakeupItemStatus {
    /**
     * The item on the device is as new as the server's.
     */
    UPDATED,
    /**
     * The server has a newer item, or the item was never downloaded.
     */
    OUTDATED,
    /**
     * The server doesn't know the item.
     */
    NOT_FOUND,
    /**
     * The server has the item, but this SDK can't apply it.
     */
    NOT_SUPPORTED
}
