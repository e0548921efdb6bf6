/*
 * Shows the help and support menu as a vertical list and opens a tapped entry through Router.
 * onCreate injects the image loader and the remote config. onViewCreated then registers a LiveData
 * observer on the view lifecycle and asks SupportViewModel to fetch menus for an endpoint name
 * read from remote config. Each non-null menu list rebuilds the RecyclerView's layout manager and
 * adapter from the first response only. The adapter's click callback passes a string to
 * navigateToUrl, which treats it either as a URL or as a JSON route.
 */
package com.ixdaro.ecommerce.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.buildRouteParams
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.isUrl
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentSupportBinding
import com.ixdaro.ecommerce.support.SupportFragmentAdapter
import com.ixdaro.ecommerce.common.utility.DividerItemDecoration
import com.ixdaro.ecommerce.support.viewmodel.SupportViewModel
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import com.orhanobut.logger.Logger
import org.json.JSONObject
import javax.inject.Inject

/**
 * Lists help and support menu entries and routes a tapped entry through Router.
 */
class SupportFragment : BaseFragmentViewModel() {

    lateinit var binding: FragmentSupportBinding
    /**
     * Created on first access through a ViewModelProvider scoped to this fragment, so it survives
     * configuration changes; getBaseViewModel hands the same instance to the base class.
     */
    private val viewModel : SupportViewModel by lazy {
        ViewModelProvider(this,viewModelFactory)[SupportViewModel::class.java]
    }
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    override fun getBaseViewModel(): BaseViewModel? {
        return viewModel
    }

    companion object {
        /**
         * The arguments are set to an empty Bundle, and no values are read from them.
         */
        fun newInstance(): SupportFragment{
            val fragment = SupportFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated reads firebaseRemoteConfig and
        // renderMenus passes imageLoaderGlide; using either one earlier throws for an
        // uninitialized lateinit.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_support, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeMenus()
        loadSupportMenu()
    }

    private fun renderMenus(menus: List<BottomNavMenuResponse>?) {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Only the first BottomNavMenuResponse is given to the adapter, so any further entries
            // in the list are not shown.
            adapter = SupportFragmentAdapter(
                menus?.firstOrNull(),
                imageLoaderGlide
            ) { url ->
                navigateToUrl(url)
            }

            addItemDecoration(
                DividerItemDecoration(
                    requireContext()
                )
            )
        }
    }

    private fun observeMenus() {
        viewModel.supportMenus().observe(viewLifecycleOwner, Observer {
            // Null emissions are ignored, so the list keeps whatever it last rendered.
            it ?: return@Observer

            renderMenus(it)
        })
    }

    private fun loadSupportMenu() {
        // The remote value is used only when it is not blank; an empty or whitespace-only value
        // falls back to the help-support endpoint.
        val endpoint = if(firebaseRemoteConfig.getString("navigationHelpAndSupport").isNotBlank()){
            firebaseRemoteConfig.getString("navigationHelpAndSupport")
        } else {
            "help-support"
        }
        viewModel.fetchSupportMenus(endpoint)
    }
    private fun navigateToUrl(url: String?) {
        url ?: return
        // An empty string is dropped just like null, so no route is attempted.
        if (url.isNotEmpty()){
            try {
                // Strings that isUrl recognizes are converted with buildRouteParams. Anything else
                // must be a JSON object string, so non-URL text that is not valid JSON throws
                // here.
                Router.openFromJson(
                    activity as DrawerActivity,
                    if(url.isUrl()) buildRouteParams(url) else JSONObject(url)
                )
            }catch (e:Exception){
                // Any exception is logged at debug level instead of crashing, including a
                // malformed JSON string or a host activity that is not a DrawerActivity.
                Logger.d("Invalid Json $e")
            }

        }
    }
}
