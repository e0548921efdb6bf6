package com.ixdaro.ecommerce.v2.product.models.location

import com.google.gson.annotations.SerializedName

/** A country's entry of the country selections, read for the languages it is offered in. */
data class CountryLanguages(
    @SerializedName("languages") val languages: List<Language>? = null
)
