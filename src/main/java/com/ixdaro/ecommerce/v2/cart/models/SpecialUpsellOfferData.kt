package com.ixdaro.ecommerce.v2.cart.models

class SpecialUpsellOfferData
