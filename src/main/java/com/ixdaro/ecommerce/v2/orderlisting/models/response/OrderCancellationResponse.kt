package com.ixdaro.ecommerce.v2.orderlisting.models.response

class OrderCancellationResponse
