/*
 * Shows the combo products for one parent product as a horizontal snapping carousel, with the
 * parent's name, description, image and price above it. onCreate reads the product id, vendor code
 * and parent details from the arguments. onViewCreated wires the list and asks the presenter for
 * combos. The presenter answers through showComboProducts, which stores the list, selects its
 * first entry and submits it to the adapter. Each snap then calls onSnapPositionChanged, which
 * selects the snapped entry and repaints the combo prices, and the add-to-bag button sends that
 * selection to the presenter while requestAddToBag and onBagClicked pass requests on to the host.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.CustomHtmlTextView
import com.ixdaro.ecommerce.common.customview.attachSnapHelperWithListener
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.customview.SnapOnScrollListener
import com.ixdaro.ecommerce.common.customview.StartSnapHelper
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.FragmentComboProductSliderBinding
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.orhanobut.logger.Logger
import javax.inject.Inject

class ComboProductSlider : BaseFragmentCustomer(), ComboProductContract.View, SnapOnScrollListener.OnSnapPositionChangeListener {

    /**
     * Bundle keys for the arguments; all except HEADER_TEXT_KEY are read once in onCreate, and the
     * two price keys are read as Int with -1 when absent.
     */
    companion object {
        private const val PRODUCT_ID_KEY = "product_id"

        private const val HEADER_TEXT_KEY = "header_text"

        private const val SOURCE_KEY = "source"

        private const val DESCRIPTION_KEY = "description"

        private const val PRODUCT_NAME_KEY = "product_name"

        private const val PRODUCT_DESCRIPTION_KEY = "product_description"

        private const val PRODUCT_PRICE_KEY = "product_price"

        private const val PRODUCT_OFFER_PRICE_KEY = "product_offer_price"

        private const val PRODUCT_IMAGE_URL_KEY = "product_image_url"

        private const val VENDOR_CODE_KEY = "vendorCode"
    }

    /**
     * The combo the add-to-bag button sends: the first entry after showComboProducts, then the
     * entry the carousel last snapped to; null until a list arrives or when that list is empty.
     */
    var selectedComboProduct: ComboProductDataResponse? = null
        private set

    /**
     * Passed to the host with each add-to-bag request; it stays "NA" unless the arguments carry a
     * source.
     */
    private var source: String? = "NA"
    private var description: String = ""

    private var cachedProducts: MutableList<ComboProductDataResponse> = mutableListOf()

    lateinit var mAdapter: ComboProductAdapter

    /**
     * The list the adapter shows; onSnapPositionChanged indexes it by snap position, so it must be
     * the same list that was submitted.
     */
    private var comboProductsList: MutableList<ComboProductDataResponse> = mutableListOf()

    private var binding: FragmentComboProductSliderBinding? = null

    private var interactor: ComboProductInteractor? = null

    @Inject
    lateinit var appRepository: AppRepository

    @Inject
    lateinit var mImageLoader: ImageLoaderGlide

    @Inject
    lateinit var mPresenter: ComboProductPresenter

    private var productId: String? = null
    private var vendorCode: String? = null
    private var productName: String? = null
    private var productDescription: String? = null
    private var imageUrl : String? = null
    /**
     * Parent product price and offer price in whole units from the arguments; -1 means the key was
     * not passed.
     */
    private var price: Int = -1
    private var offerPrice: Int = -1

    /**
     * Created once per fragment in onCreate but attached to each new view, which is why
     * onDestroyView detaches it.
     */
    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Hides the list, the combo description, the price views and the add-to-bag button;
     * showComboProducts makes them visible again.
     */
    override fun onScreenReset() {
        super.onScreenReset()
        binding?.let { binding ->
            binding.rvComboChildProductsList.visibility = View.GONE
            binding.rvComboProduct.visibility = View.GONE
            binding.tvComboDesc.visibility = View.GONE
            binding.btnAddToBag.visibility = View.GONE
            binding.tvComboPrice.visibility = View.GONE
            binding.tvComboOfferPrice.visibility = View.GONE
        }
    }

    override fun requestAddToBag(comboProduct: ComboProductDataResponse) {
        // source is never null here: it starts as "NA", and getString with a default returns "NA"
        // when the key is missing.
        interactor?.onAddToBag(comboProduct, source!!)
    }

    override fun onBagClicked() {
        interactor?.openBag()
    }

    /**
     * Called by the presenter with the fetched combos; an empty list leaves selectedComboProduct
     * null, so the button does nothing, and takes the one-price branch with empty price text.
     */
    override fun showComboProducts(comboProductsList: MutableList<ComboProductDataResponse>) {
        binding?.let { binding ->
            binding.rvComboChildProductsList.visibility = View.VISIBLE
            binding.tvComboDesc.visibility = View.VISIBLE
            binding.rvComboProduct.visibility = View.VISIBLE
            binding.tvComboPrice.visibility = View.VISIBLE
            binding.tvComboOfferPrice.visibility = View.VISIBLE

            binding.tvParentProductName.text = productName
            CustomHtmlTextView.setHtmlText(productDescription, binding.tvParentProductDescription)
            binding.btnAddToBag.text = getStringPref("add2ProdToBag", R.string.add_2_products_to_bag)
            binding.btnAddToBag.visibility = View.VISIBLE

            this.comboProductsList = comboProductsList
            selectedComboProduct = comboProductsList.firstOrNull()

            // The first combo shows one price when its offer price is null, zero or equal to its
            // price; otherwise tvComboOfferPrice gets the price and tvComboPrice the offer price,
            // e.g. price 1200.0 and offer 999.0 put 1200.0 in tvComboOfferPrice and 999.0 in
            // tvComboPrice.
            if(comboProductsList.firstOrNull()?.offerPrice == null || (
                            comboProductsList.firstOrNull()?.offerPrice == 0.0) ||
                    (comboProductsList.firstOrNull()?.price == comboProductsList.firstOrNull()?.offerPrice)) {
                binding.tvComboOfferPrice.visibility = View.GONE
                binding.tvComboPrice.visibility = View.VISIBLE
                binding.tvComboPrice.text = comboProductsList.firstOrNull()?.price?.let {
                    IxdaRoUtility.rupeeSymbolWithPrice(it, showDecimal = true)
            }
            } else {
                binding.tvComboOfferPrice.visibility = View.VISIBLE
                binding.tvComboPrice.visibility = View.VISIBLE
                binding.tvComboOfferPrice.text = IxdaRoUtility.rupeeSymbolWithPrice(
                    comboProductsList.firstOrNull()?.price ?: 0.0,
                    showDecimal = true
                )
                binding.tvComboPrice.text = IxdaRoUtility.rupeeSymbolWithPrice(
                    comboProductsList.firstOrNull()?.offerPrice ?: 0.0,
                    showDecimal = true
                )
            }

            // Parent prices come from the Int arguments: price 500 with offer 450 shows 500 in the
            // combined view and 450 in the offer view; an offer of -1, 0 or 500 shows only the
            // offer view, holding the price.
            if(offerPrice > 0 && price != offerPrice) {
                binding.tvComboShortCombinedPrice.visibility = View.VISIBLE
                binding.tvProductShortOfferPrice.visibility = View.VISIBLE
                binding.tvComboShortCombinedPrice.text = IxdaRoUtility.rupeeSymbolWithPrice(
                    price.toDouble()
                )
                binding.tvProductShortOfferPrice.text = IxdaRoUtility.rupeeSymbolWithPrice(
                    offerPrice.toDouble()
                )
            } else {
                binding.tvComboShortCombinedPrice.visibility = View.GONE
                binding.tvProductShortOfferPrice.visibility = View.VISIBLE
                binding.tvProductShortOfferPrice.text = IxdaRoUtility.rupeeSymbolWithPrice(
                    price.toDouble()
                )
            }

            mImageLoader.loadImage(imageUrl, binding.ciComboProductImage)

            // The adapter and comboProductsList get the same list, so a snap position indexes the
            // entry on screen.
            mAdapter.submitList(comboProductsList)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement ComboProductInteractor; any other host fails here at
        // attach time with a RuntimeException.
        if (context is ComboProductInteractor) {
            interactor = context
        } else {
            throw RuntimeException("$context must implement ComboProductInteractor")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs first because the adapter below takes mImageLoader and the presenter is
        // used right after.
        App.appComponent().inject(this)
        val args = requireArguments()
        if(args.containsKey(DESCRIPTION_KEY))
            description = args.getString(DESCRIPTION_KEY, "")
        if(args.containsKey(PRODUCT_ID_KEY)) {
            productId = args.getString(PRODUCT_ID_KEY, null)
        }
        if(args.containsKey(SOURCE_KEY)) {
            source = args.getString(SOURCE_KEY, "NA")
        }
        vendorCode = args.getString(VENDOR_CODE_KEY)
        productName = args.getString(PRODUCT_NAME_KEY,"")
        productDescription = args.getString(PRODUCT_DESCRIPTION_KEY,"")
        imageUrl = args.getString(PRODUCT_IMAGE_URL_KEY,"")
        price = args.getInt(PRODUCT_PRICE_KEY,-1)
        offerPrice = args.getInt(PRODUCT_OFFER_PRICE_KEY,-1)
        // mAdapter must exist before onViewCreated binds it to the list; the presenter is attached
        // here and detached in onDestroyView.
        mAdapter = ComboProductAdapter(mImageLoader)
        mPresenter.attachView(this)
        linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentComboProductSliderBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The layout manager is detached before the binding is dropped, because
        // linearLayoutManager outlives the view and a RecyclerView rejects a layout manager still
        // attached to another one.
        mPresenter.detachView()
        binding?.rvComboProduct?.layoutManager = null
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so no host callbacks run after detach; requestAddToBag and onBagClicked then do
        // nothing.
        interactor = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.tvComboProductSliderHeading.text = requireArguments().getString(HEADER_TEXT_KEY)
            // Clicks do nothing until a combo is selected; the vendor code from the arguments goes
            // with it and may be null.
            binding.btnAddToBag.setSafeOnClickListener {
                selectedComboProduct?.let { comboProduct ->
                    mPresenter.addComboToBag(comboProduct, vendorCode)
                }
            }
            with(binding) {
                rvComboProduct.adapter = mAdapter
                rvComboProduct.layoutManager = linearLayoutManager
                mAdapter.onAttachedToRecyclerView(rvComboProduct)
                // Passes this fragment as the listener, so each snap position change reaches
                // onSnapPositionChanged.
                rvComboProduct.attachSnapHelperWithListener(StartSnapHelper(), SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, this@ComboProductSlider)
            }
            // With no product id in the arguments nothing is fetched, and the combo views stay as
            // the layout defines them.
            productId?.let { productId ->
                mPresenter.fetchComboProducts(productId, vendorCode)
            }
        }
    }

    override fun onSnapPositionChanged(position: Int) {
        binding?.let { binding ->
            if(comboProductsList.isNotEmpty()) {
                comboProductsList[position].apply {
                    selectedComboProduct = this
                    Logger.d("current combo product id ${this.id}")
                    binding.btnAddToBag.visibility = View.VISIBLE

                    //set combo prices
                    if(this.offerPrice == null || (this.offerPrice == 0.0) || (this.price == this.offerPrice)) {
                        binding.tvComboOfferPrice.visibility = View.GONE
                        binding.tvComboPrice.visibility = View.VISIBLE
                        binding.tvComboPrice.text = IxdaRoUtility.rupeeSymbolWithPrice(this.price ?: 0.0, showDecimal = true)
                    } else {
                        binding.tvComboOfferPrice.visibility = View.VISIBLE
                        binding.tvComboPrice.visibility = View.VISIBLE
                        binding.tvComboOfferPrice.text = IxdaRoUtility.rupeeSymbolWithPrice(
                            this.price ?: 0.0,
                            showDecimal = true
                        )
                        binding.tvComboPrice.text = IxdaRoUtility.rupeeSymbolWithPrice(this.offerPrice ?: 0.0, showDecimal = true)
                    }
                }
            }
        }
    }

    override fun hideProgress() {
        binding?.vPreent?.visibility = View.GONE
    }

    //region INTERACTOR
    interface ComboProductInteractor {
        /**
         * Receives the combo to add and the source from the arguments, which is "NA" when none was
         * passed.
         */
        fun onAddToBag(comboProduct: ComboProductDataResponse?, source: String)
        fun openBag()

        /** A combo the people-also-bought widgets loaded, for the host to show ([source]: where it was loaded). */
        fun showComboProduct(comboProduct: ComboProductDataResponse?, source: String) {}

        /** The widgets ask the host to load its combo products. */
        fun loadComboProducts() {}
    }
    //endregion

}
