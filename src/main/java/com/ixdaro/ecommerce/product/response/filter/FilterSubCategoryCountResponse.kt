package com.ixdaro.ecommerce.product.response.filter

class FilterSubCategoryCountResponse
