package com.ixdaro.ecommerce.common.response.address

class CityResponse
