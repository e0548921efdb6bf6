/*
 * Displays one blog banner page. onCreate unwraps the page item from the arguments and has the
 * image loader injected. Once the view exists, bindPage fills in the banner image, title and
 * description and underlines the read link.
 */
package com.ixdaro.ecommerce.product.glammstudio

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentBlogViewPagerBinding
import com.ixdaro.ecommerce.product.response.glammstudio.GlammStudioBannerWidget
import javax.inject.Inject
import org.parceler.Parcels

class BlogViewPagerFragment: BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    private var binding: FragmentBlogViewPagerBinding? = null
    private lateinit var mPageDataItem: GlammStudioBannerWidget

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The item arrives Parcels-wrapped under "page_data_item", so it is unwrapped back to
            // a GlammStudioBannerWidget here.
            mPageDataItem = Parcels.unwrap<GlammStudioBannerWidget>(arguments!!.getParcelable("page_data_item"))
        }
        App.appComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBlogViewPagerBinding.inflate(inflater,container,false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views after they are destroyed; bindPage does nothing
        // while it is null.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindPage()
    }
    private fun bindPage() {
        binding?.let{ binding ->
            imageLoader.loadImage(mPageDataItem.imagePath ?: "", binding.ivBlogBanner)
            binding.tvBlogDescription.text = mPageDataItem.description
            binding.tvBlogTitle.text = mPageDataItem.title
            // OR-ing in the underline flag keeps any paint flags already set on the text.
            binding.tvReadBlog.paintFlags = binding.tvReadBlog.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }
}
