package com.ixdaro.ecommerce.v2.checkout

class GuestUserTokenResponse
