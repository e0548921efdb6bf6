/*
 * Pairs one non-null question label with one non-null answer label.
 */
package com.g3.core.data.model.product.review

data class PdpReviewQuestionnaireResponse(val questionLabel: String,
                                          val answerLabel: String)
