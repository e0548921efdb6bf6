package com.ixdaro.ecommerce.v2.creditpoints.request

class V2CreditPointsRequest
