package com.ixdaro.ecommerce.product.collection

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.ToolbarProvider
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.collection.viewmodel.CollectionDetailsViewModel
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.collection.models.CollectionMasterResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * One collection, by slug or by id (from a data source, with its identifier and mode), loaded
 * through CollectionDetailsViewModel; its host shares it and refreshes its menu.
 */
class CollectionDetailsFragment : BaseInteractorFragment() {

    interface CollectionFragmentListener {
        fun updateSearchTagsPadding()
        fun shareCollection()
        fun onMenuRefresh()
    }

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var addV2ProductToCartUsecase: AddV2ProductToCartUsecase

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[CollectionDetailsViewModel::class.java]
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    /** The collection shown, once loaded. */
    fun collectionResponse(): CollectionMasterResponse? = viewModel.collectionMaster.value

    /** Titles the host's toolbar with the collection: the data source's title, else the collection's name. */
    fun refreshToolbar() {
        val title = viewModel.getPageTitle() ?: collectionResponse()?.data?.data?.name
        (activity as? ToolbarProvider)?.setToolbarTitle(title.orEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectCollectionDetailsFragment(this)
        val slug = arguments?.getString("slug")
        viewModel.setSlug(slug)
        lifecycleScope.launch { viewModel.getCollectionData(slug) }
    }

    companion object {
        fun newInstance(slug: String, vendorCode: String? = null) = newInstanceBySlug(slug, null, null, null, vendorCode)

        /** A collection by its slug ([key]) opened from a page ([source], its entry location). */
        @JvmName("newInstanceFromSource")
        fun newInstance(key: String, source: String) = newInstanceBySlugWithEntryLocation(key, source, null, null, null, null)

        /** A collection opened from a product's page ([productId] is that product's), or under a [toolbarTitle] of its own. */
        fun newInstance(slug: String, vendorCode: String? = null, productId: String? = null, toolbarTitle: String? = null) =
            newInstance(slug, vendorCode).apply {
                requireArguments().putString("productId", productId)
                requireArguments().putString("toolbarTitle", toolbarTitle)
            }

        fun newInstanceBySlug(
            slug: String,
            dataSource: String?,
            identifier: String?,
            mode: String?,
            vendorCode: String? = null
        ) = CollectionDetailsFragment().apply {
            arguments = bundleOf(
                "slug" to slug, "ds" to dataSource, "identifier" to identifier, "mode" to mode, "vendorCode" to vendorCode
            )
        }

        fun newInstanceBySlugWithEntryLocation(
            slug: String,
            entryLocation: String,
            dataSource: String?,
            identifier: String?,
            mode: String?,
            vendorCode: String?
        ) = newInstanceBySlug(slug, dataSource, identifier, mode, vendorCode).apply {
            requireArguments().putString("entry_location", entryLocation)
        }

        /** A collection by its id (the party page's collection, whose id the config holds). */
        fun newInstance(id: Long) = newInstanceById(id, null, null, null, null)

        fun newInstanceById(
            id: Long,
            dataSource: String?,
            identifier: String?,
            mode: String?,
            vendorCode: String?
        ) = CollectionDetailsFragment().apply {
            arguments = bundleOf(
                "id" to id, "ds" to dataSource, "identifier" to identifier, "mode" to mode, "vendorCode" to vendorCode
            )
        }

        fun newInstanceByIdWithEntryLocation(
            id: Long,
            dataSource: String?,
            identifier: String?,
            mode: String?,
            entryLocation: String,
            vendorCode: String?
        ) = newInstanceById(id, dataSource, identifier, mode, vendorCode).apply {
            requireArguments().putString("entry_location", entryLocation)
        }
    }
}
