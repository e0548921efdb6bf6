/*
 * Inflates a layout that holds a single button and lets callers set its text and switch it between
 * a selected and an unselected look. The button is found through a map cache keyed by id, which is
 * filled on the first lookup. The map is created after the init block runs, so lookups only work
 * from methods called once construction is done.
 */
package com.ixdaro.ecommerce.social.communityxo.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixdaro.ecommerce.R

class QuestionButtonCustomView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        LayoutInflater.from(context).inflate(R.layout.cutom_view_question_button, this, true)
    }

    // This map is initialised after the init block, so init must not call findCachedView.
    private val views = mutableMapOf<Int,View>()

    /** This Method simply does making a findViewById call, but it has the advantage of caching the view to save time in future calls. */
    private fun findCachedView(id: Int): View? {
        val existing = views[id]
        if (existing != null) {
            return existing
        }

        val newView = findViewById<View>(id)
        // Null results are not stored, so a missing id causes a fresh search each time.
        if (newView != null) {
            views[id] = newView
        }
        return newView
    }

    fun setBtnText(title: String) {
        (findCachedView(R.id.customButton) as Button).text = title
    }

    // SELECTED_STATE gives the button accent colour, a semibold font and a pink outline.
    // UNSELECTED_STATE gives it black text, a regular font and a grey outline. Any other state
    // leaves the button as it is.
    fun setState(questionButtonState: QuestionButtonState) {
        when(questionButtonState) {
            QuestionButtonState.SELECTED_STATE -> {
                val font =  ResourcesCompat.getFont(context, R.font.proxima_nova_semibold)
                (findCachedView(R.id.customButton) as Button).setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                (findCachedView(R.id.customButton) as Button).setTypeface(font)
                (findCachedView(R.id.customButton) as Button).background = ContextCompat.getDrawable(context, R.drawable.circular_flat_outerline_pink_5)
            }
            QuestionButtonState.UNSELECTED_STATE -> {
                val font =  ResourcesCompat.getFont(context, R.font.proxima_nova_regular)
                (findCachedView(R.id.customButton) as Button).setTextColor(ContextCompat.getColor(context, R.color.black))
                (findCachedView(R.id.customButton) as Button).setTypeface(font)
                (findCachedView(R.id.customButton) as Button).background = ContextCompat.getDrawable(context, R.drawable.circular_flat_outerline_gray_5)
            }
            else -> {}
        }
    }

}
