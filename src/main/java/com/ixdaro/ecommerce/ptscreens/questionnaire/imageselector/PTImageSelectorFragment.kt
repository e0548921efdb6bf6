/*
 * Shows a choice question as a radio group and records the picked choice as its answer. onCreate
 * injects the image loader. onViewCreated reads the question from the arguments, fills the title
 * and subtitle, and adds one radio button per choice. A click marks only that choice selected,
 * then hands the whole question to the questionnaire view model held by the parent fragment.
 */
package com.ixdaro.ecommerce.ptscreens.questionnaire.imageselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.ptscreens.questionnaire.container.QuestionnaireContainerViewModel
import javax.inject.Inject

/** The period tracker questionnaire's image choice screen: a question and its choices, one of which is picked. */
class PTImageSelectorFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit image loader field; this must happen before anything reads it.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_period_tracker_selector, container, false)

    /** A choice picked is the question's answer, handed to the questionnaire (whose view model holds the answers). */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no question under the key the page stays blank.
        val response = requireArguments().getParcelable<QuestionnaireResponse>("questionnaireResponse") ?: return
        // Scoped to the parent fragment, so this page writes into the same answers the container
        // submits.
        val questionnaire = ViewModelProvider(requireParentFragment())[QuestionnaireContainerViewModel::class.java]
        view.findViewById<TextView>(R.id.tvQuestion).text = response.title
        view.findViewById<TextView>(R.id.tvSubtitle).text = response.subtitle
        val choices = view.findViewById<RadioGroup>(R.id.rgChoices)
        // A null choices list leaves the radio group empty.
        response.choices.orEmpty().forEach { choice ->
            choices.addView(RadioButton(requireContext()).apply {
                // Each button gets its own id, and RadioGroup tracks its single checked button by
                // id.
                id = View.generateViewId()
                // Falls back to the choice's name when the choice has no title.
                text = choice.title ?: choice.name
                // Restores an earlier pick when the page is rebuilt, since the choice objects
                // carry their own selected flags.
                isChecked = choice.isSelected == true
                setOnClickListener {
                    // Compares by identity, so only the clicked choice object ends up selected,
                    // even if another choice is equal to it.
                    response.choices?.forEach { it.isSelected = it === choice }
                    // The question's own flag is cleared, as on the history page, before the
                    // question is handed in.
                    response.isSelected = false
                    // Replaces the question in the view model's list by id and triggers the
                    // screen's redraw.
                    questionnaire.submitAnswer(response)
                }
            })
        }
    }
}
