package com.ixdaro.ecommerce.common.data.remote

/** Which of the store's clients a call goes through: the guest user's or the signed-in default one. */
enum class APIType { GUEST, DEFAULT }
