/*
 * Pairs an id and a tag with the shared vendor code and ICID data for tag routes.
 */
package com.ixdaro.ecommerce.common.router

import android.os.Parcelable

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

import kotlinx.android.parcel.Parcelize

@Parcelize
data class RouterTag(
    val id: String? = null,
    val tag: String? = null,
    override val vendorCode: String? = null,
    override val icidData: IcidData? = null
) : RouterData(vendorCode, icidData), Parcelable
