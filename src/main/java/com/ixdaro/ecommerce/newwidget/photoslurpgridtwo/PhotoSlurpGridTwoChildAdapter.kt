package com.ixdaro.ecommerce.newwidget.photoslurpgridtwo

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.newwidget.photoslurpcarousel.PhotoslurpCarouselAdapter

/** The photos of a two-column photoslurp grid: the carousel's cells, laid out two a row by the grid's list. */
class PhotoSlurpGridTwoChildAdapter(imageLoader: ImageLoaderGlide) : PhotoslurpCarouselAdapter(imageLoader)
