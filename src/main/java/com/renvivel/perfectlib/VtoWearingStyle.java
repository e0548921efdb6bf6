/*
 * Wraps one wearing style from an SKU record as a VTO object, keeping only its guid; the other two
 * base values are passed as empty strings.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;

/**
 * Represents wearing style information for Virtual Try On (VTO).
 */
@Keep
@KeepPublicClassMembers
public final class VtoWearingStyle extends VtoObject
{
    VtoWearingStyle(SkuRecord.SkuItemInfo.EarringsOrNail.WearingStyle skuItemInfo)
    {
        super(skuItemInfo.guid, "", "");
    }
}
