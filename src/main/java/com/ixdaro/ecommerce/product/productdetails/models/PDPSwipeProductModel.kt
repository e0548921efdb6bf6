package com.ixdaro.ecommerce.product.productdetails.models

class PDPSwipeProductModel
