package com.ixdaro.ecommerce.v2.creditpoints.response

class V2CreditPointsResponse
