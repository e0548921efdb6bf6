/*
 * Plain holder for a free product in a category: name, slug, share and image URLs, id, and its
 * attribute sets.
 */
package com.ixdaro.ecommerce.common.response.categoryFreeProducts

import com.ixdaro.ecommerce.product.model.ProductAttributeSet
import java.util.ArrayList

class CategoryFreeProduct (val name : String,
                           val slug : String,
                           val share_url : String,
                           val image_url : String,
                           val id : String,
    val productAttributeSet: ArrayList<ProductAttributeSet>)
