package com.ixdaro.ecommerce.v2.product.models.bottomnavmenus

class BottomNavMenuResponse
