package com.ixdaro.ecommerce.product.orders
