package com.ixdaro.ecommerce.product.category

/** The product listing the shop screen's tabs hold for the selected tab (ProductCategoryTabsFragment drops it on clearing filters). */
class ProductCategoryFragmentHolder
