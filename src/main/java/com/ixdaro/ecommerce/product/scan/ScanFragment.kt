/*
 * Runs a camera scan screen through Checkk and routes each scan result to another screen. On every
 * start it asks for camera permission; a grant starts Checkk on the preview and overlay views,
 * while a denial leaves the screen. A text result is tracked as not genuine and shown in
 * ScanResultFragment, and a URL result opens in a web view. On stop, the permission subscription
 * is disposed and Checkk is stopped, so scanning never outlives the visible screen.
 */
package com.ixdaro.ecommerce.product.scan

import android.Manifest
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.qrcode.Checkk
import com.ixdaro.ecommerce.qrcode.CheckkResult
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_scan.*

class ScanFragment : BaseFragmentCustomer(){

    // Set by requestCameraPermission and cleared in onStop.
    private var permissionDisposable: Disposable? = null



    companion object {
        /**
         * The arguments Bundle is empty; the fragment reads no arguments.
         */
        fun newInstance(): ScanFragment {
            val args = Bundle()
            val fragment = ScanFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_scan, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Scanning only resumes through this request, because onStop stops Checkk.
        requestCameraPermission()
        WebEngageAnalytics.trackPageViewed("Scan Page", entryLocation = null)
    }

    override fun onStop() {
        super.onStop()
        permissionDisposable?.dispose()
        permissionDisposable = null
        // This undoes the Checkk.start that a granted permission triggered.
        Checkk.stop()
    }

    @SuppressLint("RxLeakedSubscription", "RxSubscribeOnError")
    private fun requestCameraPermission() {
        // If there is no activity, no permission is requested and scanning never starts.
        activity?.let {
            // The subscription is disposed on stop and replaced on each start, so no result
            // arrives after the fragment is stopped.
            permissionDisposable?.dispose()
            permissionDisposable = RxPermissions(it)
                    .requestEach(Manifest.permission.CAMERA)
                    .subscribe {
                        if (it.granted) {
                            startScanning()
                        } else {
                            // A denied camera permission closes the screen instead of showing it
                            // without a scanner.
                            callOnBackPressed()
                        }
                    }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvScanQR.text = mPrefs.getStringOrDefault("scanQrMsg", "")

        // Extra bottom padding is added only when this screen is listed as a bottom-navigation
        // screen.
        if(App.isBottomNavScreen(ScanFragment::class.java.simpleName)){
            val bottomLayout = bottomImageView
            val bottomPadding = resources.getDimension(R.dimen._40sdp).toInt()
            bottomLayout.setPadding(bottomLayout.paddingLeft, bottomLayout.paddingTop, bottomLayout.paddingRight, bottomPadding)

        }

    }

    private fun startScanning() {
        // Both callbacks replace this fragment, which ends the scan screen after one result.
        Checkk.start(activity, checkkPreview, graphicOverlay, object : CheckkResult{
            override fun onTextResult(details: String?) {
                WebEngageAnalytics.trackScanResult("Not Genuine", null, null)
                // Text results go to ScanResultFragment with 450 and the details string.
                replaceFragment(ScanResultFragment.newInstance(450, details))
            }

            override fun onUrlResult(navigationUrl: Uri) {
                replaceFragment(IxdaRoWebViewFragment.newInstance(getString(R.string.str_scan_result), navigationUrl.toString()))
            }

        })
    }

}
