package com.ixdaro.ecommerce.newwidget.utility

import java.io.Serializable

/** A line of the order's cart the order-success widgets are handed (its gift cards and its samples, OrderRelatedParams). */
class CartProductResponse : Serializable
