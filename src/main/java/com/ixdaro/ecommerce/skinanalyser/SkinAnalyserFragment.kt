package com.ixdaro.ecommerce.skinanalyser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.databinding.FragmentSkinAnalyserBinding

/**
 * The first page of the skin analysis; it shares the activity's SkinAnalyserViewModel.
 */
class SkinAnalyserFragment : BaseFragmentCustomer() {

    private val viewModel: SkinAnalyserViewModel by viewModels({ requireActivity() }, factoryProducer = { viewModelFactory })

    lateinit var binding: FragmentSkinAnalyserBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_skin_analyser, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        viewModel.setCameraActive(false)
        viewModel.setCurrentPage("Skin Analyser")
    }
}
