package com.ixdaro.ecommerce.product.response.mynetowk

class ReferralDetails
