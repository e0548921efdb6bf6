package com.ixdaro.ecommerce.product.productdetails.reviews

/**
 * Marks the page that hosts the reviews section (ProductReviewsParentFragment keeps it to reach the
 * page); it asks no calls of its own.
 */
interface ProductReviewScrollListener
