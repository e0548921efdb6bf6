package com.ixdaro.ecommerce.product.model

/**
 * An image url entry (the image of a reward level); no caller reads its fields.
 */
class MediaUrl
