/*
 * Hosts the makeup camera pages inside MakeupCamActivity, using the activity's existing binding
 * root as its own view instead of inflating a layout. When the activity is ready, it creates an
 * Instances helper around the activity and stores it on the shared view model. It then places one
 * child page, chosen by makeupCamType, into fragmentContainer and passes the isParentLuxe flag on
 * to it. Observers registered in onViewCreated send view model emissions to that helper and to the
 * activity's orboView. Destroying this fragment also finishes the host activity.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.android.shared.utility.Utility
import com.ixdaro.ecommerce.virtualmakeup.fulltryon.CategoryFilterFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PageRootFragment : BaseFragmentCustomer() {
    private var isParentLuxe: Boolean = false

    /**
     * Scoped to the activity, so makeupCamType and the instances field are shared with the
     * activity; viewModelFactory must already be injected, which onCreate does before any access.
     */
    private val viewModel: MakeupCamViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { viewModelFactory })

    /**
     * Assigned in onActivityCreated, which runs after onViewCreated has started the observers, so
     * the collectors use ?. and skip work until it is set.
     */
    private var instances: Instances? = null

    private fun setObservers() {
        lifecycleScope.launch {
            viewModel.updateProductStateFlow.collect {

            }
        }

        lifecycleScope.launch {
            viewModel.ratingStateFlow.collect {
                (activity as MakeupCamActivity?)?.pageRootBinding?.let {
                }
            }
        }

        lifecycleScope.launch {
            viewModel.cartProductFlow.collect { bitmap ->
                instances?.computeTargetSize(bitmap)
            }
        }

        lifecycleScope.launch {
            viewModel.progressVisibleStateFlow.collect { visible ->
                if (!visible) {
                    // Only a false emission restarts the camera flow, so a true value leaves the
                    // camera untouched.
                    instances?.activity?.orboView?.startCameraFlow()
                }
            }
        }
    }


    /** The back press reached the try-on page; it has nothing of its own to close, so the activity goes back ([onBack]). */
    fun handleBack(onBack: () -> Unit) {
        onBack()
    }

    fun onRunnable(runnable: Runnable) {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            (activity as MakeupCamActivity?)?.let {
                instances = Instances(it)
                // The !! holds because instances was assigned on the line above.
                viewModel.instances = instances!!
                val bundle = Bundle().apply {
                    putBoolean("isParentLuxe", isParentLuxe)
                }
                val type = viewModel.makeupCamType
                // Each MakeupCamType value maps to exactly one child page, and all of them receive
                // the same argument bundle.
                val fragment = when (type) {
                    MakeupCamType.COMBO_TRY_ON -> {
                        ComboTryOnFragment()
                    }
                    MakeupCamType.TRY_ON -> {
                        FilterPageFragment()
                    }

                    MakeupCamType.FULL_TRY_ON -> {
                        CategoryFilterFragment()
                    }

                    MakeupCamType.SHADE_FINDER -> {
                        BestMatchFilterFragment()
                    }
                }
                fragment.arguments = bundle
                // replace removes any page already in fragmentContainer.
                it.supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
            }
        } catch (e: Exception) {
            // This also catches a ClassCastException when the host activity is not a
            // MakeupCamActivity.
            ExceptionLogger.logException(e)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        // A missing key and missing arguments both give false.
        isParentLuxe = arguments?.getBoolean("isParentLuxe", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This returns null when there is no host activity or no binding.
        return (activity as MakeupCamActivity?)?.pageRootBinding?.root
    }

    override fun onDestroy() {
        activity?.finish()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (viewModel.makeupCamType) {
            MakeupCamType.SHADE_FINDER -> {
                // 690 dp is converted to pixels for the screen density; for example, a density of
                // 3.0 gives 2070 px for the camera view height.
                val height = Utility.dpToPx(requireContext(), 690f).toInt()
                (activity as MakeupCamActivity?)?.pageRootBinding?.let {
                }
                (activity as? MakeupCamActivity)?.orboView?.layoutParams?.height = height
            }
            MakeupCamType.FULL_TRY_ON -> {
                (activity as MakeupCamActivity?)?.pageRootBinding?.let {
                }
            }
            else -> {
            }
        }
        setObservers()
    }
}
