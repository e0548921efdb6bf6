package com.g3.core.data.model.product

/** The product as one Adobe "&&products" entry: ";sku;quantity;price;;eVars" (name, shade). */
fun productDescriptor(product: ProductResponse): String =
    ";${product.sku.orEmpty()};1;${product.offerPriceRounded};;eVar44=${product.cmsName.orEmpty()}|eVar6=${product.shadeLabelWithFallback.orEmpty()}"
