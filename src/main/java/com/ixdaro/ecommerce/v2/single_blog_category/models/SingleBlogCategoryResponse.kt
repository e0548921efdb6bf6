package com.ixdaro.ecommerce.v2.single_blog_category.models

/** The category page's item under the name its category screen and adapter use: the same Glamm Studio page. */
typealias SingleBlogCategoryResponse = GlammStudioItemResponse
