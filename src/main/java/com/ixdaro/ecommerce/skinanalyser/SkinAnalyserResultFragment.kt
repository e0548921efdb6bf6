/*
 * Builds the whole result page in onCreateView from state that SkinAnalyserFragment stored before
 * navigating here: the selfie in BitmapHolder and the analysis in the activity-scoped view model.
 * The button hands off to the view model, whose recommendation parameters the activity acts on.
 */
package com.ixdaro.ecommerce.skinanalyser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.databinding.FragmentSkinAnalyserResultBinding
import com.ixdaro.ecommerce.databinding.ItemSkinAnalyserResultBinding

/**
 * Shows the result of a skin analysis over the captured picture that BitmapHolder keeps: each concern's score; its
 * button asks for the products of the skin goals.
 */
class SkinAnalyserResultFragment : BaseFragmentCustomer() {

    private val viewModel: SkinAnalyserViewModel by viewModels({ requireActivity() }, factoryProducer = { viewModelFactory })

    lateinit var binding: FragmentSkinAnalyserResultBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_skin_analyser_result, container, false)
        // A null bitmap leaves the image empty.
        binding.ivSelfie.setImageBitmap(BitmapHolder.bitmap)
        // A null analysis or a null score list gives no rows. Each row is attached to llConcerns
        // as it is inflated, and a new view starts empty, so rows are not duplicated.
        viewModel.analysis()?.outputScore.orEmpty().forEach { score ->
            val row = ItemSkinAnalyserResultBinding.inflate(inflater, binding.llConcerns, true)
            row.tvConcern.text = score.name
            row.tvScore.text = score.value.toString()
        }
        binding.btnShowProducts.text = mPrefs.getLocalizedString("showProducts", R.string.skin_analyser_show_products)
        // This sets the view model's recommendation parameters, which the host observes.
        binding.btnShowProducts.setSafeOnClickListener { viewModel.showRecommendations() }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Marking the camera inactive keeps the app bar visible on this page.
        viewModel.setCameraActive(false)
        viewModel.setCurrentPage("Skin Analyser Result Page")
    }
}
