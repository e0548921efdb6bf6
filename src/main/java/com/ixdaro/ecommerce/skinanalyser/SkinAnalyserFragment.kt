/*
 * Takes a selfie on a button tap. The chain runs camera permission request, preview capture, Orbo
 * SDK initialisation, then skin analysis. On success, the picture goes into BitmapHolder and the
 * analysis into the activity-scoped view model, then SkinAnalyserResultFragment replaces this
 * page. A refused permission, a cancelled capture or a host that is not a BaseActivityCustomer
 * ends the chain silently.
 */
package com.ixdaro.ecommerce.skinanalyser

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.databinding.FragmentSkinAnalyserBinding
import sdk.orbo.orbobeauty.makeup.OrboSdk
import sdk.orbo.orbobeauty.smartcapture.models.SkinAnalysisModel
import java.util.UUID

/**
 * The first page of the skin analysis; it shares the activity's SkinAnalyserViewModel. A selfie from the camera is
 * analysed by the Orbo SDK and its result page opens.
 */
class SkinAnalyserFragment : BaseFragmentCustomer() {

    private val viewModel: SkinAnalyserViewModel by viewModels({ requireActivity() }, factoryProducer = { viewModelFactory })

    lateinit var binding: FragmentSkinAnalyserBinding

    /**
     * Both launchers are registered as property initialisers, as the Activity Result API requires
     * registration before the fragment starts. A cancelled capture yields a null bitmap, which is
     * ignored.
     */
    private val camera = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { selfie ->
        selfie?.let { analyse(it) }
    }

    /**
     * A denied permission does nothing. A permission already granted answers true straight away
     * and opens the camera.
     */
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) camera.launch(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_skin_analyser, container, false)
        binding.btnTakeSelfie.text = mPrefs.getLocalizedString("takeSelfie", R.string.take_selfie)
        binding.btnTakeSelfie.setSafeOnClickListener { cameraPermission.launch(Manifest.permission.CAMERA) }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // With the camera marked inactive, the view model shows the app bar again. setCurrentPage
        // also sets the toolbar title.
        viewModel.setCameraActive(false)
        viewModel.setCurrentPage("Skin Analyser")
    }

    private fun analyse(selfie: Bitmap) {
        // Only a BaseActivityCustomer host can initialise the SDK; otherwise the selfie is
        // dropped.
        val host = activity as? BaseActivityCustomer ?: return
        // The first lambda runs once the SDK is ready. The second one, on an initialisation
        // failure, shows "try again later".
        host.initOrboSdk({
            OrboSdk.getInstance().analyseSkin(host, selfie) { code, model ->
                if (code == OrboSdk.ORBO_SUCCESS) {
                    // The SDK callback can arrive after the fragment is detached, when
                    // parentFragmentManager would throw. In that case nothing is stored or shown.
                    if (!isAdded) return@analyseSkin
                    // The bitmap is stored before the result fragment is created, because that
                    // fragment reads BitmapHolder in onCreateView.
                    BitmapHolder.bitmap = selfie
                    // Each analysis gets a fresh random session id. setAnalysis also sends the
                    // analysis to the history.
                    viewModel.setAnalysis(
                        OrboSdk.getInstance().buildRecommendationRequest(model as SkinAnalysisModel, UUID.randomUUID().toString())
                    )
                    // The page is added to the back stack so that Back returns here.
                    // commitAllowingStateLoss avoids an exception if the state was already saved.
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainer, SkinAnalyserResultFragment())
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                } else {
                    // Any code other than ORBO_SUCCESS is reported as no face detected.
                    Toast.makeText(host, mPrefs.getLocalizedString("noFaceDetected", R.string.no_face_detected), Toast.LENGTH_SHORT).show()
                }
            }
        }, {
            Toast.makeText(host, mPrefs.getLocalizedString("plsTryAgainLater", R.string.try_again_later), Toast.LENGTH_SHORT).show()
        })
    }
}
