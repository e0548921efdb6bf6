package com.g3.core.data.model.generic

import kotlinx.serialization.Serializable

/**
 * The envelope the shop's services answer in: the payload under "data" (with the total "count"
 * of a paged list), and on failure a message and a code.
 */
@Serializable
data class BaseResponse<T>(
    val data: T? = null,
    val message: String? = null,
    val code: Int? = null,
    val count: Int? = null,
)
