/*
 * Shows the result of a product scan, using a status code and a message passed in as fragment
 * arguments. onViewCreated reads those arguments and any product properties into fields, then
 * picks the genuine or fake layout by status and fills it. Only status 200 with a digits-only
 * vendor id starts a remote glamm-points check, and a non-zero credit from it plays a
 * slide-and-fade animation. The two buttons open a video or product details, or go back. onCreate
 * must inject dependencies and create the disposable container before onViewCreated can subscribe.
 */
package com.ixdaro.ecommerce.product.scan

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.request.CheckGlammPointsRequest
import com.ixdaro.ecommerce.common.response.CheckGlammPointsResponse
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.VideoPlayerActivity
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.response.ScanQRResponse

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ScanResultFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    /**
     * Holds the glamm-points subscription. It is created in onCreate and cleared in onDestroy, so
     * a request still pending at destroy is disposed.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Set only from the "pr.sc.srf.properties" argument. While it is null, imageUrl, productName,
     * vendorProductId and video also stay null.
     */
    private var properties: ScanQRResponse.Properties? = null
    private var imageUrl: String? = null
    private var productName: String? = null
    /**
     * newInstance may store a null message, and getString with a "" default turns that into an
     * empty string rather than null.
     */
    private var message: String = ""
    /**
     * Kept only when the whole id is digits, so "12345" is kept while "AB12" leaves it null. It
     * gates both the points request and the product-details launch.
     */
    private var vendorProductId: String? = null
    private var video: String? = null

    /**
     * Writes message into the fake label for 450 or 451 and the genuine label for 200 or 208; any
     * other status writes nothing.
     */
    private fun setResultText(status: Int) {
        when (status) {
            450,451 -> requireView().findViewById<TextView>(R.id.tvFakeResult).text = message
            200,208 -> requireView().findViewById<TextView>(R.id.tvScanResult).text = message
        }
    }

    private fun showGenuineResult(status: Int, video: String?) {
        requireView().findViewById<ConstraintLayout>(R.id.clFake).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.clGenuine).visibility = View.VISIBLE
        setResultText(status)

        // With no video the label is the details text, which onViewCreated later replaces with a
        // prefs string; with a video it stays the tutorial text.
        val getButtonText = if (video.isNullOrEmpty()) {
            R.string.show_product_details
        } else {
            R.string.scan_callback_tutorial
        }
        requireView().findViewById<Button>(R.id.btnProductDetails).setText(getButtonText)
    }

    private fun showFakeResult(status: Int) {
        requireView().findViewById<ConstraintLayout>(R.id.clFake).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.clGenuine).visibility = View.GONE
        setResultText(status)
    }

    /**
     * Injection runs here, before any view work, so imageLoaderGlide and v2RemoteDataStore are set
     * when onViewCreated uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        disposables = CompositeDisposable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scan_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // A missing status key returns from the let block and skips all property reading and
            // layout switching, but the button labels and listeners below are still set.
            val status =
                    if (it.containsKey("pr.sc.srf.product_status")) {
                        it.getInt("pr.sc.srf.product_status")
                    } else {
                        return@let
                    }

            if (it.containsKey("pr.sc.srf.properties")) {
                this.properties = it.getParcelable("pr.sc.srf.properties")
            }

            if (it.containsKey("pr.sc.srf.message")) {
                this.message = it.getString("pr.sc.srf.message", "")
            }

            // Order matters: a thumbnail is taken first, then the first element of a non-empty
            // imageUrl collection overwrites it. For example, thumbnail "a" with imageUrl
            // ["b","c"] gives "b".
            this.properties?.let {
                it.thumbnail?.let {
                    if (it.isNotEmpty()) imageUrl = it
                }

                it.imageUrl?.let {
                    if (it.isNotEmpty()) imageUrl = it.first()
                }

                it.name?.let {
                    if (it.isNotEmpty()) productName = it
                }

                // The shade colour is only appended when the product shows its sub level
                if (it.showSubLevel) {
                    it.shadeColor?.let {
                        // No separator is added, so name "Lip" with shade "Red" becomes "LipRed".
                        // A null name with shade "Red" becomes "Red".
                        if (it.isNotEmpty()) productName = (productName ?: "") + it
                    }
                }

                // matches needs the whole string to fit, so "123" passes and "12a" fails.
                val regex = Regex("[0-9]+")
                it.vendorProductId?.let {
                    if (it.isNotEmpty() && regex.matches(it)) vendorProductId = it
                }

                it.video?.let {
                    if (it.isNotEmpty()) video = it
                }
            }

            // A status other than these four leaves both layouts as inflated and loads no image.
            when (status) {
                200 -> {
                    showGenuineResult(status, video)
                    imageUrl?.let {
                        imageLoaderGlide.loadImage(it, requireView().findViewById(R.id.ivProduct))
                    }
                    productName?.let {
                        requireView().findViewById<TextView>(R.id.tvProductName).text = it
                    }
                    properties?.shortDesc?.let {
                        if (it.isNotEmpty()) {
                            requireView().findViewById<TextView>(R.id.tvProductShade).text = it
                        }
                    }

                    // The request is only sent when the digits-only id was kept.
                    vendorProductId?.let {
                        checkGlammPoints(it, productName)
                    }
                }
                // Same as 200, except that no points request is sent.
                208 -> {
                    showGenuineResult(status, video)
                    imageUrl?.let {
                        imageLoaderGlide.loadImage(it, requireView().findViewById(R.id.ivProduct))
                    }
                    productName?.let {
                        requireView().findViewById<TextView>(R.id.tvProductName).text = it
                    }
                    properties?.shortDesc?.let {
                        if (it.isNotEmpty()) {
                            requireView().findViewById<TextView>(R.id.tvProductShade).text = it
                        }
                    }
                }
                // The image URL comes from prefs when it is non-empty. Otherwise the bundled
                // not-genuine drawable is shown, which needs an attached context.
                450 -> {
                    showFakeResult(status)
                    if (getPrefs().getStringOrDefault("SCAN_FAKE_IMAGEURL", "").length>0)
                        imageLoaderGlide.loadImage(getPrefs().getStringOrDefault("SCAN_FAKE_IMAGEURL", ""), requireView().findViewById(R.id.ivFakeProduct))
                    else
                        requireView().findViewById<ImageView>(R.id.ivFakeProduct).setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_scan_not_genuine))
                }
                // Same as 450, but it reads a different prefs key for the image.
                451 -> {
                    showFakeResult(status)
                    if (getPrefs().getStringOrDefault("scanBoughtElseImgUrl", "").length>0)
                        imageLoaderGlide.loadImage(getPrefs().getStringOrDefault("scanBoughtElseImgUrl", ""), requireView().findViewById(R.id.ivFakeProduct))
                    else
                        requireView().findViewById<ImageView>(R.id.ivFakeProduct).setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_scan_not_genuine))
                }
            }
        }

        // This runs after showGenuineResult and only replaces the label when there is no video.
        if (video.isNullOrEmpty()) requireView().findViewById<Button>(R.id.btnProductDetails).text = getStringOrDefault("showProductDetails",R.string.show_product_details)
        // The label comes from a stored string, with the resource as fallback.
        requireView().findViewById<Button>(R.id.btnShowMakeUp).text = getStringOrDefault("showGenuineMakeup",R.string.show_genuine_makeup)

        // Both listeners are set whatever the status, even when the status argument was absent.
        requireView().findViewById<Button>(R.id.btnProductDetails).setOnClickListener { handleProductDetailsClick(it) }
        requireView().findViewById<Button>(R.id.btnShowMakeUp).setOnClickListener { handleShowMakeUpClick(it) }

    }

    override fun onDestroy() {
        if (disposables?.isDisposed == false) disposables?.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The request runs on the io scheduler, and the result is observed on the main thread because
     * the success path touches views. onError only prints the stack trace, so a failure changes
     * nothing on screen.
     */
    private fun checkGlammPoints(productId: String?, name: String?) {
        v2RemoteDataStore.checkGlammPoints(buildGlammPointsRequest(productId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<CheckGlammPointsResponse> {
                    override fun onSubscribe(d: Disposable) {
                        // Adding the disposable here lets onDestroy cancel a request still in
                        // flight.
                        disposables?.add(d)
                    }

                    override fun onSuccess(checkGlammPointsResponse: CheckGlammPointsResponse) {

                        // The event is tracked on every success, even when the credit is zero,
                        // with a null credit sent as 0.
                        WebEngageAnalytics.trackScanEvent("QR Code Scan",
                                productId,
                                name,checkGlammPointsResponse.glammPointsCredited?:0)
                        // A null credit counts as 0 here, so it shows no animation.
                        if ((checkGlammPointsResponse.glammPointsCredited ?: 0) != 0) {
                            animateGlammPoints(checkGlammPointsResponse.glammPointsCredited ?: 0)
                        }

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()

                    }

                })

    }


    /**
     * consumerId comes from prefs; productId is the digits-only vendor id passed in by
     * onViewCreated.
     */
    private fun buildGlammPointsRequest(productId: String?): CheckGlammPointsRequest {
        return CheckGlammPointsRequest().also {
            it.consumerId = getPrefs().consumerId
            it.productId=productId
        }
    }

    /**
     * The video field is only set from a non-empty properties.video, so the player gets that same
     * string. The activity check keeps the later activity!! from throwing.
     */
    fun openProductOrVideo() {
        if (!video.isNullOrEmpty() && activity != null) {
            startActivity(VideoPlayerActivity.createIntent(activity!!, (properties?.video
                    ?: "")))
        } else {
            // If there is no video and no all-digit vendor id, the click does nothing.
            if (properties!=null && vendorProductId != null) {
                // The "Scan" argument goes to the product details screen together with the
                // digits-only vendor id.
                startActivity(ProductDetailsActivity.createIntent(activity,
                            vendorProductId?:"",
                            "Scan"))
            }
        }
    }

    private fun handleProductDetailsClick(view: View) {
        openProductOrVideo()
    }

    /**
     * The make-up button goes back rather than opening another screen.
     */
    private fun handleShowMakeUpClick(view: View) {
        callOnBackPressed()
    }

    private fun animateGlammPoints(points: Int) {
        // The row is made visible before animating. Its alpha keyframes start at 0, so it doesn't
        // flash before the fade-in.
        requireView().findViewById<LinearLayout>(R.id.llglammPoints).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvGlammPoints).let {
            val text = String.format((getString(R.string.scan_glamm_points)), points.toString())
            it.setText(text)
        }

        // Keyframes are spread evenly over the duration, about 200 ms apart. The row starts one
        // measured height below its resting place, rises to -30 px, drops to 15, settles at 0,
        // bounces to 15 again and ends at 0.
        val translationAnimation = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, requireView().findViewById<LinearLayout>(R.id.llglammPoints).measuredHeight.toFloat(), -30f, 15f, 0f, 15f, 0f)
        // Alpha stays 0 for the first 200 ms, reaches 1 by 400 ms and stays opaque after that.
        val alphaAnimation = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 0f, 1f, 1f, 1f, 1f)

        val animator = ObjectAnimator.ofPropertyValuesHolder(requireView().findViewById<LinearLayout>(R.id.llglammPoints), translationAnimation, alphaAnimation)
        animator.duration = 1000
        animator.start()
    }

    companion object {
        /**
         * Status and message go under the same keys onViewCreated reads.
         */
        fun newInstance(status: Int, message: String?): ScanResultFragment {
            val args = Bundle()
            args.putInt("pr.sc.srf.product_status", status)
            args.putString("pr.sc.srf.message", message)
            val fragment = ScanResultFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
