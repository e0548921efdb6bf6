/*
 * Inflates the create-question-or-poll layout into this LinearLayout and offers setters for the
 * title and the topic dropdown. Views are looked up by id through a small map cache, so the
 * setters and the dropdown's click callback reuse the same references. The init block runs before
 * the views map is created, so nothing may look up views from init.
 */
package com.ixdaro.ecommerce.social.communityxo.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.ixdaro.ecommerce.R

class CreateQuestionOrPollCustomView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_view_create_question_or_poll, this, true)
    }

    // This map is initialised after the init block because Kotlin runs initializers in declaration
    // order.
    private val views = mutableMapOf<Int,View>()

    /** This Method simply does making a findViewById call, but it has the advantage of caching the view to save time in future calls. */
    private fun findCachedView(id: Int): View? {
        // Only non-null lookups are cached, so an id that is missing is searched for again on
        // every call.
        val existing = views[id]
        if (existing != null) {
            return existing
        }

        val newView = findViewById<View>(id)
        if (newView != null) {
            views[id] = newView
        }
        return newView
    }

    fun setTitle(title: String) {
        (findCachedView(R.id.tvTitle) as TextView).text = title
    }
    fun setDescription(description: String) {
    }

    // Picking an entry whose text is not blank shrinks the topic field to wrap its content and
    // reports the picked position to interactor. A blank entry is ignored.
    fun setTopicAdapter(topicList: List<String?>, interactor: TopicSelectedInteractor) {
        val arrayAdapter = ArrayAdapter(context, R.layout.dropdown_menu_popup_item, topicList)
        (findCachedView(R.id.filled_exposed_dropdown) as AutoCompleteTextView).setAdapter(arrayAdapter)
        (findCachedView(R.id.filled_exposed_dropdown) as AutoCompleteTextView).onItemClickListener = AdapterView.OnItemClickListener { parent, view, i, l ->

            if(!(findCachedView(R.id.filled_exposed_dropdown) as AutoCompleteTextView).text.isNullOrBlank()) {
                val lp = (findCachedView(R.id.tlSelectTopic) as TextInputLayout).layoutParams
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                (findCachedView(R.id.tlSelectTopic) as TextInputLayout).layoutParams = lp

                interactor.onTopicSelected(i)
            }
        }
    }

}
