/*
 * Shows one bite-sized content item. onViewCreated names the image with the "id" argument for the
 * shared transition, observes the view model's content to fill the title, description and picture,
 * then asks the view model to fetch that id. Injection runs in onCreate, before the lazily created
 * view model is first used, and the binding exists only between onCreateView and onDestroyView.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentBiteSizedContentDescriptionBinding
import javax.inject.Inject

/** One bite-sized content item in full (its "id" argument), shown by BiteSizeDescriptionActivity: its picture, title and description. */
class BiteSizedContentDescriptionFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    private var binding: FragmentBiteSizedContentDescriptionBinding? = null

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(BiteSizedContentDescriptionViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectBiteSizedContentDescriptionFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentBiteSizedContentDescriptionBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This matches the transition name the list row gave its image, which lets the picture
        // carry over from the list to this screen.
        binding?.ivImage?.transitionName = arguments?.getString("id")
        viewModel.content.observe(viewLifecycleOwner) { content ->
            binding?.tvTitle?.text = content.title.orEmpty()
            binding?.tvDescription?.text = content.description.orEmpty()
            binding?.ivImage?.let { imageLoader.loadImage(content.imageUrl, it, true) }
        }
        // With no id argument nothing is fetched, and the fields stay as the layout left them.
        arguments?.getString("id")?.let { viewModel.fetchBiteSizedContent(it) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
