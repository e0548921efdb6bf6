package com.ixdaro.ecommerce.product.model

class TrackingDataResponse
