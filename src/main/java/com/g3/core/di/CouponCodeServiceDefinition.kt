/*
 * Supplies Koin with a recipe that builds a CouponCodeService around the container's
 * NetworkClient.
 */
package com.g3.core.di

import com.g3.core.data.remote.NetworkClient
import com.g3.core.data.remote.couponcode.CouponCodeService
import org.koin.core.definition.Definition

internal val CouponCodeServiceDefinition: Definition<CouponCodeService> = {
    CouponCodeService(get<NetworkClient>())
}
