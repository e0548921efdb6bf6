package com.g3.core.data.model.pdp

import com.g3.core.data.model.product.cms.TestimonialsItemResponse

/** The testimonials row of the product page: its heading and the customers' testimonials. */
data class PDPTestimonials(
    val title: String,
    val items: List<TestimonialsItemResponse?>,
)
