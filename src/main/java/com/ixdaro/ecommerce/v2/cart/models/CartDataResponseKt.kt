/*
 * These top-level extensions on CartDataResponse compile into a class named CartDataResponseKt for
 * Java callers. The discount helpers read userSpecificDiscount: they find bin-series entries by a
 * substring of their name, turn entry values into strings, check for valid data and format the
 * discount amount as a rupee price. When the discount is absent they return null, an empty list,
 * an empty string or false.
 */
@file:JvmName("CartDataResponseKt")

package com.ixdaro.ecommerce.v2.cart.models

import com.ixdaro.ecommerce.common.utility.IxdaRoUtility

/**
 * Takes the first entry whose name contains "bankName", so a name like "bankNameList" also
 * matches. Returns null if the discount, its data or a match is missing.
 */
fun CartDataResponse.findBankNameBinSeries(): BinSeriesResponse? {
    val binSeriesResponse = userSpecificDiscount?.binSeriesData?.find { it.name.contains("bankName") }
    return binSeriesResponse
}

fun CartDataResponse.getBinSeriesValues(): List<String> {
    val binsList = arrayListOf<String>()
    val binSeriesResponse = userSpecificDiscount?.binSeriesData?.find { it.name.contains("binSeries") }
    if (binSeriesResponse != null) {
        // Values are used only when the value is a List; any other type, or no match, gives the
        // empty list. A null element becomes "null" through toString.
        if (binSeriesResponse.value is List<*>) {
            val binSeriesValuesList = (binSeriesResponse.value as List<*>).map {
                // If an element's toString throws, that element becomes an empty string.
                try {
                    it.toString()
                } catch (e: Throwable) {
                    ""
                }
            }
            return binSeriesValuesList
        }
    }
    return binsList
}

fun CartDataResponse.formatDiscountAmount(): String {
    val amount = userSpecificDiscount?.userDiscount?.toDouble()
    return if (amount != null) {
        IxdaRoUtility.formatPrice(amount, shouldShowRupee = true)
    } else {
        ""
    }
}

/**
 * True only when binSeriesData exists and its own hasValidData check also passes.
 */
fun CartDataResponse.hasBinSeries(): Boolean =
    userSpecificDiscount?.binSeriesData != null && userSpecificDiscount?.binSeriesData?.hasValidData() == true

/**
 * Gives one backend bucket name for each EXPECTED_DELIVERY_DATE_TYPES constant, in the order they
 * are declared.
 */
fun getBackendBucketNames() = EXPECTED_DELIVERY_DATE_TYPES.values().map { it.backendBucketName }
