/*
 * Instruction screen shown before the camera step of the skin analyser. It shares an
 * activity-scoped SkinAnalyserViewModel with the other steps. When the view is created it marks
 * the camera inactive and loads the instruction image and the button text. Tapping the button
 * moves the shared flow to CAMERA, and shade-finder runs also log analytics and store a started
 * flag.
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
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentCamSkinAnalyserBinding
import javax.inject.Inject

class ShadeFinderInstructionsFragment : BaseFragmentCustomer(){
    /**
     * Scoped to the activity, so flow, type and camera state are shared with other fragments in
     * it. viewModelFactory builds it on first access.
     */
    private val viewModel: SkinAnalyserViewModel by viewModels({requireActivity()}, factoryProducer = {viewModelFactory})

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    companion object {
        fun newInstance(): ShadeFinderInstructionsFragment {
            return ShadeFinderInstructionsFragment()
        }
    }

    lateinit var binding: FragmentCamSkinAnalyserBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView and onViewCreated, so imageLoaderGlide is set before
        // setupInstructionPage uses it.
        App.appComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reading binding before this assignment throws, because it is lateinit.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cam_skin_analyser, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInstructionPage()
        setupListeners()
    }

    private fun setupListeners() {
        // The analytics start event and the started flag apply only to SHADE_FINDER. The switch to
        // CAMERA happens for every type.
        binding.btnSkipAndStart.setSafeOnClickListener {
            if(viewModel.getRenviVelType() == RenviVelType.SHADE_FINDER){
                AdobeAnalytics.trackShadeFinderStart()
                mPrefs.setShadeFinderStarted(true)
            }
            viewModel.setAnalyserFlow(AnalyserFlow.CAMERA)
        }
    }

    /**
     * onStart runs on each return to the foreground, so the page event can be logged more than
     * once for one view.
     */
    override fun onStart() {
        super.onStart()
        if (viewModel.getRenviVelType() == RenviVelType.SHADE_FINDER) {
            AdobeAnalytics.trackShadeFinderInstructionPage()
            viewModel.setCurrentPage("Shade Finder Instruction Page")
        }
    }

    private fun setupInstructionPage() {
        viewModel.setCameraActive(false)
        // Other types pass null to the loader instead of reading a URL from prefs.
        val imageProp = if (viewModel.getRenviVelType() == RenviVelType.SHADE_FINDER) mPrefs.getImageUrl(
            "instructionShadeFinder") else null
        imageLoaderGlide.loadImage(imageProp, binding.imageView)
        // Reads the instructionCTA key from prefs, with R.string.get_started passed as the
        // default.
        binding.btnSkipAndStart.text = mPrefs.getLocalizedString("instructionCTA", R.string.get_started)
    }

}
