package com.ixdaro.ecommerce.common.response

import java.io.Serializable

/**
 * The error a cart line carries; no caller reads its fields.
 */
class ResponseCartError : Serializable
