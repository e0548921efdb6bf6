package com.ixdaro.ecommerce.v2.orderlisting

class OrderListingResponse
