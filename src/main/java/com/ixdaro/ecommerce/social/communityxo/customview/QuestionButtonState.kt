package com.ixdaro.ecommerce.social.communityxo.customview

/**
 * The two looks of a QuestionButtonCustomView.
 */
enum class QuestionButtonState {
    SELECTED_STATE, UNSELECTED_STATE
}
