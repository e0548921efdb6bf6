/*
 * Bundles one boolean, two lists of unspecified element type, and a string.
 */
package com.g3.core.data.model.product

data class SkinConcernData(
    val isEnabledFromFirebase: Boolean,
    val listOfIngredients: List<*>,
    val listOfConcernsInPDPUI: List<*>,
    val canTagsBeShown: String
)
