package com.ixdaro.ecommerce.v2.product.models

class GetGiftCardBalanceRequest
