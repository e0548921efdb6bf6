/*
 * Collects stars, a title, text and picked photos, then hands them to WriteReviewViewModel. The
 * view model's LiveData result drives the progress dialog, the toasts and dismissal. Arguments are
 * read with requireArguments in onCreate (product id, vendor code) and in onViewCreated (name,
 * product). requireArguments throws when none were set, and the keys are private, so only
 * newInstance can supply them. Picked photo URIs collect in one list, which is shown by the photos
 * adapter and copied into cache files on submit.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentWriteReviewBinding
import com.ixdaro.ecommerce.product.productdetails.reviews.adapter.PostSelectedImageListener
import com.ixdaro.ecommerce.product.productdetails.reviews.adapter.PostSelectedImagesAdapter
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.WriteReviewViewModel
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.WriteReviewViewModelFactory
import com.ixdaro.ecommerce.v2.product.models.Product
import java.io.File
import javax.inject.Inject

/**
 * Writes a review of a product: stars, a title, the text and photos from the device. The photos are
 * uploaded and the review is posted; the sheet closes once it is in.
 */
class WriteReviewBottomSheet : BaseBottomSheetDialogFragment(), PostSelectedImageListener {

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var postSelectedImagesAdapter: PostSelectedImagesAdapter

    /**
     * Scoped to this sheet through ViewModelProvider, so it outlives configuration changes while
     * the sheet exists.
     */
    private lateinit var viewModel: WriteReviewViewModel
    /**
     * Null outside the view's lifetime. Cleared in onDestroyView so the destroyed views aren't
     * kept.
     */
    private var binding: FragmentWriteReviewBinding? = null
    /**
     * A plain field, so picked photos are lost if the fragment is recreated.
     */
    private val photos = mutableListOf<Uri>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, which reads all three injected fields.
        App.appComponent().injectWriteReviewBottomSheet(this)
        val args = requireArguments()
        // A missing product id becomes an empty string. The vendor code may stay null.
        viewModel = ViewModelProvider(this, WriteReviewViewModelFactory(args.getString(ARG_PRODUCT_ID).orEmpty(), mPrefs, args.getString(ARG_VENDOR_CODE)))[WriteReviewViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWriteReviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val product = requireArguments().getParcelable<Product>(ARG_PRODUCT)
        binding?.run {
            tvProductName.text = requireArguments().getString(ARG_PRODUCT_NAME)
            imageLoader.loadImage(product?.imageUrlOrAsset, ivProduct)
            tvTitle.text = mPrefs.getLocalizedString("writeReview", R.string.write_a_product_review)
            rvPhotos.adapter = postSelectedImagesAdapter
            // This sheet is the listener, so delete requests from the adapter arrive in
            // postSelectedImage.
            postSelectedImagesAdapter.setImages(photos, this@WriteReviewBottomSheet)
            btnAddPhoto.text = mPrefs.getLocalizedString("addPhotos", R.string.add_photos)
            btnAddPhoto.setOnClickListener {
                // The picker returns one image, which comes back to onActivityResult under
                // REQUEST_PICK_PHOTO.
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PHOTO)
            }
            btnSubmit.text = mPrefs.getLocalizedString("pdpCTASubmitReview", R.string.submit)
            btnSubmit.setOnClickListener { submit(this) }
        }
        // Observed with the view's lifecycle, so a recreated view observes afresh and a destroyed
        // one gets no updates.
        viewModel.postReviewLiveData().observe(viewLifecycleOwner) {
            when (it.status) {
                Result.Status.LOADING -> showProgressDialog()
                Result.Status.SUCCESS -> {
                    dismissProgressDialog()
                    showToast(mPrefs.getLocalizedString("reviewSubmittedTitle", R.string.msg_review_submitted))
                    // Only success closes the sheet. After an error the form stays filled.
                    dismiss()
                }
                Result.Status.ERROR -> {
                    dismissProgressDialog()
                    showErrorToast(it.message ?: getString(R.string.something_went_wrong))
                }
            }
        }
    }

    private fun submit(binding: FragmentWriteReviewBinding) {
        val rating = binding.ratingBar.rating
        val content = binding.etReview.text.toString().trim()
        // Zero stars, or text that is empty after trimming, blocks the submit. The title may be
        // empty.
        if (rating == 0f || content.isEmpty()) {
            showErrorToast(mPrefs.getLocalizedString("errorReviewContent", R.string.err_review_content))
            return
        }
        // Each URI is copied to a cache file named by its index, e.g. the second photo goes to
        // review_photo_1.jpg. The names repeat, so a later submit overwrites earlier files. If a
        // stream can't be opened, that file is not written but is still passed on.
        val files = photos.mapIndexed { index, photo ->
            File(requireContext().cacheDir, "review_photo_$index.jpg").also { file ->
                requireContext().contentResolver.openInputStream(photo)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
        // The title is trimmed but may be blank. The product name comes from the arguments and may
        // be null.
        viewModel.submitReview(rating, binding.etTitle.text.toString().trim(), content, requireArguments().getString(ARG_PRODUCT_NAME), files)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val photo = data?.data
        // Only a successful pick from this sheet's own request that returns a URI is kept. A
        // cancelled pick changes nothing.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK && photo != null) {
            photos.add(photo)
            // Only the new last row is announced, e.g. a third photo inserts at index 2.
            postSelectedImagesAdapter.notifyItemInserted(photos.size - 1)
        }
    }

    override fun postSelectedImage(position: Int, shouldDelete: Boolean) {
        // When shouldDelete is false, nothing happens. This method removes from the list but does
        // not notify the adapter.
        if (shouldDelete) photos.removeAt(position)
    }

    override fun onDestroyView() {
        // After this, binding?.-guarded calls do nothing until a new view is created.
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PRODUCT_ID = "product_id"
        private const val ARG_PRODUCT_NAME = "product_name"
        private const val ARG_PRODUCT = "product"
        private const val ARG_VENDOR_CODE = "vendor_code"
        /**
         * Matches the picker's result in onActivityResult.
         */
        private const val REQUEST_PICK_PHOTO = 301

        /** The review is of productId; the other values the callers pass are not used by the sheet. */
        fun newInstance(
            transactionId: String, shortUrl: String, productId: String, productName: String, productCategoryName: String,
            productSubCatName: String, productTag: String, product: Product?, isBackToCartFeatureEnabled: Boolean, vendorCode: String?
        ) = WriteReviewBottomSheet().apply {
            // The product is parcelled here and read back in onViewCreated for the header image.
            arguments = Bundle().apply {
                putString(ARG_PRODUCT_ID, productId)
                putString(ARG_PRODUCT_NAME, productName)
                putParcelable(ARG_PRODUCT, product)
                putString(ARG_VENDOR_CODE, vendorCode)
            }
        }
    }
}
