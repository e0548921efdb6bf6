/*
 * Names eight image dimensions as width-by-height pairs; six are square.
 */
package com.g3.core.data.model.generic

enum class ImageSize {
    Img200x200,
    Img400x400,
    Img800x800,
    Img1200x1200,
    Img1278x119,
    Img768x432,
    Img600x600,
    Img1920x1920,
}
