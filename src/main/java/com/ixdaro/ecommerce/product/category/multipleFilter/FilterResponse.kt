package com.ixdaro.ecommerce.product.category.multipleFilter

class FilterResponse
