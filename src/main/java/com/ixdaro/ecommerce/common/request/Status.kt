package com.ixdaro.ecommerce.common.request

/** Where a [com.ixdaro.ecommerce.common.utility.livedatautil.Resource] stands. */
enum class Status { SUCCESS, ERROR, LOADING, SAVED }
