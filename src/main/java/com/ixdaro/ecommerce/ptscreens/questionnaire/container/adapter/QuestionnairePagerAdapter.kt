package com.ixdaro.ecommerce.ptscreens.questionnaire.container.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixdaro.ecommerce.common.periodtracker.QuestionDesignType
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.ptscreens.questionnaire.history.PTHistoryFragment
import com.ixdaro.ecommerce.ptscreens.questionnaire.imageselector.PTImageSelectorFragment

/**
 * The questionnaire's pages, one a question: a date question (the period history) opens the history page,
 * any other the choice page; each page gets its question under "questionnaireResponse".
 */
class QuestionnairePagerAdapter(
    fragment: Fragment,
    private val responses: List<QuestionnaireResponse>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = responses.size

    override fun createFragment(position: Int): Fragment {
        val response = responses[position]
        val page = if (response.questionDesignType == QuestionDesignType.DATE_PICKER) PTHistoryFragment() else PTImageSelectorFragment()
        return page.apply { arguments = Bundle().apply { putParcelable("questionnaireResponse", response) } }
    }
}
