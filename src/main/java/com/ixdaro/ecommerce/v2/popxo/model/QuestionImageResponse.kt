package com.ixdaro.ecommerce.v2.popxo.model

/**
 * The image of a poll option; no caller reads its fields.
 */
class QuestionImageResponse
