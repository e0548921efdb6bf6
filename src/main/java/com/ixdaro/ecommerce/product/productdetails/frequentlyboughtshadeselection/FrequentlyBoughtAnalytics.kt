package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

/** The sku of the combo the mini product page shows. */
fun getProductSku(params: FrequentlyBoughtTogetherParams): String? = params.comboProductData?.sku

/** The skus of the combo's products, "|"-separated (empty without a combo). */
fun getProductList(params: FrequentlyBoughtTogetherParams): String =
    params.comboProductData?.childSkus?.joinToString("|").orEmpty()

/** How many products the page shows: the combo's children, else its pages (one a slug). */
fun getProductCount(params: FrequentlyBoughtTogetherParams): Int =
    params.comboProductData?.childSkus?.size ?: params.listOfProductSlug.size
