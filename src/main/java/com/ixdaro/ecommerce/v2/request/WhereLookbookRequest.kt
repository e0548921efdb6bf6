package com.ixdaro.ecommerce.v2.request

class WhereLookbookRequest
