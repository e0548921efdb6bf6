package com.ixdaro.ecommerce.product.productdetails

/** One item of the product page's banner (ProductScreenContract.View.showBannerItems); the page reads none of its fields. */
class PDPBanner
