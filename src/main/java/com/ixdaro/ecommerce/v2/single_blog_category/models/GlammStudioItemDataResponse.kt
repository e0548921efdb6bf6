package com.ixdaro.ecommerce.v2.single_blog_category.models

class GlammStudioItemDataResponse
