package com.g3.core.data.model.product

data class PDPShadeType(val shadeType : ShadeType, val shadeValue : String) {
    companion object {
        // A non-blank shade code wins over a shade image; otherwise no shade.
        fun fromCodeOrImage(shadeImage: String?, shadeCode: String?): PDPShadeType {
            // Order matters: shade code is checked first, so a blank code falls through to the
            // image.
            return when {
                !shadeCode.isNullOrBlank() -> PDPShadeType(ShadeType.SHADE_CODE, shadeCode)
                // Blank or null image yields SHADE_NONE with an empty value rather than null.
                !shadeImage.isNullOrBlank() -> PDPShadeType(ShadeType.SHADE_IMAGE, shadeImage)
                else -> PDPShadeType(ShadeType.SHADE_NONE, "")
            }
        }
    }
}
