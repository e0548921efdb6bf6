/*
 * One question page. It reads its position from its arguments, takes that question from the
 * activity's shared view model and adds one checkbox per choice. A tap toggles the choice's code
 * in the view model, and each box observes the question's picked codes to set its check, so the
 * view model, not the box, holds the answer. If the question or its id is missing, the page stays
 * as its bare layout.
 */
package com.ixdaro.ecommerce.product.myaccount.skinpreferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.BaseViewModelFactory
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentSkinPreferenceBinding
import javax.inject.Inject

/**
 * One page of the skin preferences' questions: the question and its choices, each picked or dropped with a tap in the
 * activity's shared view model. Its being opened again in the drawer makes the parent screen fetch them again.
 */
class SkinPreferenceFragment : Fragment() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private var binding: FragmentSkinPreferenceBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectSkinPreferenceFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSkinPreferenceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // This is scoped to the activity, so all pages and the pager see the same questions and
        // picks.
        val viewModel = ViewModelProvider(requireActivity(), BaseViewModelFactory { SkinPreferencesViewModel() })[SkinPreferencesViewModel::class.java]
        // A position past the loaded questions, including any position before loading finishes,
        // stops the page here.
        val question = viewModel.getQuestion(requireArguments().getInt("position")) ?: return
        val questionId = question.id ?: return
        binding.tvTitle.text = question.title
        binding.tvSubtitle.text = question.subtitle
        question.choices.orEmpty().forEach { choice ->
            val box = CheckBox(requireContext()).apply {
                text = choice.name
                // A choice with a null code toggles the empty code.
                setOnClickListener { viewModel.toggleChoice(questionId, choice.code.orEmpty()) }
            }
            binding.llChoices.addView(box)
            // The box is observed with the view's lifecycle, so observers end with the view, and a
            // recreated view adds fresh boxes and observers. A tap's own check change is then
            // overwritten by the picked list.
            viewModel.getSelectedChoices(questionId)?.observe(viewLifecycleOwner) { box.isChecked = choice.code in it }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** The page of the question at [position]. */
        fun newInstance(position: Int) = SkinPreferenceFragment().apply {
            // The position is kept in the arguments, so it survives the fragment being recreated.
            arguments = Bundle().apply { putInt("position", position) }
        }
    }
}
