package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.annotations.SerializedName

/** How a banner carousel lays out its pages: flat, or the centred page raised ("3d"). */
enum class CarouselStyle {
    @SerializedName("2d")
    _2D,

    @SerializedName("3d")
    _3D
}
