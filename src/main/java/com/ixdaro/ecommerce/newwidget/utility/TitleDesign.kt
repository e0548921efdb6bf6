/*
 * Lists the title designs a widget can name, each tied to its JSON string so Gson can read it and
 * code can compare against value.
 */
package com.ixdaro.ecommerce.newwidget.utility

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class TitleDesign(val value: String) {
    @SerializedName("no-design")
    TITLE_DESIGN_NONE("no-design"),

    @SerializedName("title-design-1")
    TITLE_DESIGN_1("title-design-1"),

    @SerializedName("title-design-2")
    TITLE_DESIGN_2("title-design-2"),

    @SerializedName("title-design-3")
    TITLE_DESIGN_3("title-design-3"),

    @SerializedName("title-design-4")
    TITLE_DESIGN_4("title-design-4"),

    @SerializedName("title-design-6")
    TITLE_DESIGN_6("title-design-6")
}
