package com.ixdaro.ecommerce.v2.offers.models.response

class BaseOffersResponse
