/*
 * Lists three ways a shade can be given: code, image, or none.
 */
package com.g3.core.data.model.product

enum class ShadeType {
	SHADE_CODE,
	SHADE_IMAGE,
	SHADE_NONE
}
