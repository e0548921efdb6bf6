/*
 * Shows an image passed in by URI full screen and lets the user save it to the public Pictures
 * folder or share it. Callers build the launch intent with createIntent. onStart reads those
 * extras back, decodes the URI into a bitmap and wires the share, close and save buttons. The
 * bitmap, product name, share URL and share data are kept in fields that both saving and sharing
 * read.
 */
package com.ixdaro.ecommerce.virtualmakeup

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.ShareToAppsBottomSheet
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ShareUtil
import com.ixdaro.ecommerce.databinding.ActivityFullscreenBinding
import com.ixdaro.ecommerce.product.response.ShareData
import java.io.File
import java.io.IOException

class DownloadedImageFullScreenActivity : BaseActivityCustomer() {

    companion object {
        /**
         * The extra keys here must match the ones onStart reads. A null share URL, name or share
         * data is left out, and onStart then falls back to an empty string or null. The image URI
         * is stored even when it is null.
         */
        fun createIntent(context: Context, uri: Uri?, shareUrl: String?, productName: String?, adobeProductString: ShareData?): Intent {
            val intent = Intent(context, DownloadedImageFullScreenActivity::class.java)
            intent.putExtra("product_image", uri)
            shareUrl?.let {
                intent.putExtra("share_url", shareUrl)
            }
            productName?.let {
                intent.putExtra("product_name", productName)
            }

            adobeProductString?.let {
                intent.putExtra("product", it)
            }
            return intent
        }

        /**
         * Runs from the save button with the activity passed in, so it can read the activity's
         * private bitmap, product name and creation time. When no bitmap was decoded it does
         * nothing and shows no toast.
         */
        private fun saveImage(activity: DownloadedImageFullScreenActivity, view: View) {
            if (activity.bitmap != null) {
                val folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() +
                        File.separator + "IxdaRo"
                val folder = File(folderPath)

                if (!folder.exists())
                    folder.mkdirs()
                // creationTime is fixed for each activity instance. For example, product
                // "Lipstick" with creationTime 12345 gives "Lipstick-12345.jpg" on every press, so
                // a second press finds that file and only shows the already-saved toast.
                val imageName = "${activity.productName}-${activity.creationTime}.jpg"

                val imageFile = File(folderPath, imageName)

                if (imageFile.exists()) {
                    Toast.makeText(view.context, "Image Already Saved", Toast.LENGTH_SHORT).show()
                } else {

                    ShareUtil.saveBitmapToFile(activity.applicationContext, activity.bitmap, imageFile)

                    Toast.makeText(view.context, "Image Saved", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private var shareBottomSheet: ShareToAppsBottomSheet? = null
    private var binding: ActivityFullscreenBinding? = null
    private val creationTime = System.currentTimeMillis()
    private var bitmap: Bitmap? = null
    private var shareUrl = ""
    private var productName = ""
    private var shareData: ShareData? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fullscreen)
        App.appComponent().inject(this)
    }

    override fun onDestroy() {
        // The binding is cleared before super.onDestroy so the finished activity stops referencing
        // its views.
        binding = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Extras are re-read and the image re-decoded on every start, not only on create. A failed
        // decode is logged and leaves bitmap as it was, which on the first start is null, so the
        // view stays empty and saving does nothing.
        intent?.let {
            productName = it.getStringExtra("product_name") ?: ""
            shareUrl = it.getStringExtra("share_url") ?: ""
            shareData = it.getParcelableExtra("product")
            val imageUri: Uri? = intent.getParcelableExtra("product_image")
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, imageUri)
                binding?.productImage?.setImageBitmap(bitmap)
            } catch (e: IOException) {
                ExceptionLogger.logException(e)
            }
        }

        binding?.let {
            it.ivShare.setSafeOnClickListener {
                    // Do nothing while the share sheet is already showing
                    shareBottomSheet?.let { dialog ->
                        if (dialog.isAdded) {
                            return@setSafeOnClickListener
                        }
                    }
                    shareProduct()
            }
            it.ivCross.setSafeOnClickListener {
                    finish()
            }
            // Inside let, this is still the activity and it is the clicked view, matching
            // saveImage's parameters.
            it.saveImage.setOnClickListener { saveImage(this, it) }
        }
    }

    override fun shareProduct() {
        // The message falls back from VIRTUAL_TRY_ON_WHATSAPP_SHARE_MSG to productWhatsappShareMsg
        // to the fixed text.
        IxdaRoUtility.prepareWhatsappShare(
            mPrefs.getStringOrDefault("VIRTUAL_TRY_ON_WHATSAPP_SHARE_MSG", mPrefs.getStringOrDefault("productWhatsappShareMsg", "Shared on WhatsApp!")),
            this.productName,
            this.shareUrl,
            mPrefs
        )
        // Without share data only the WhatsApp preparation above runs and the share handler is
        // never called.
        shareData?.let {
            val shareObject = ShareObject(
                shareType = ShareType.PRODUCT,
                shareData = it,
                configData = ShareBottomSheetConfig(
                    shareName = productName,
                    shareUrl = shareUrl,
                    screenName = "Blog",
                    bitmap = bitmap
                )
            )
            this.getShareHandler().share(
                shareObject.shareType,
                shareObject
            )
        }
    }
}
