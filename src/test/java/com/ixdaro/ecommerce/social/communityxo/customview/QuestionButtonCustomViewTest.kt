/*
 * Checks that QuestionButtonCustomView recolours the text of its inner button when setState
 * switches between the selected and unselected states. It runs under Robolectric with a Material
 * theme.
 */
package com.ixdaro.ecommerce.social.communityxo.customview

import android.view.ContextThemeWrapper
import android.widget.Button
import androidx.core.content.ContextCompat
import com.ixdaro.ecommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ask-a-question / create-a-poll sheet's question-type buttons. */
@RunWith(RobolectricTestRunner::class)
class QuestionButtonCustomViewTest {
    // The sheet runs under the app's Material theme.
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
    )

    @Test
    fun aQuestionButtonTakesTheAccentWhenSelectedAndBlackWhenNot() {
        val view = QuestionButtonCustomView(context)
        // The !! fails the test at once if the inflated layout has no customButton, before any
        // colour is compared.
        val button = view.findViewById<Button>(R.id.customButton)!!
        view.setState(QuestionButtonState.SELECTED_STATE)
        assertEquals(ContextCompat.getColor(context, R.color.colorAccent), button.currentTextColor)
        // The same view is selected first and then unselected, so this assertion also shows that
        // unselecting clears the accent colour.
        view.setState(QuestionButtonState.UNSELECTED_STATE)
        assertEquals(ContextCompat.getColor(context, R.color.black), button.currentTextColor)
    }
}
