/*
 * Runs one crop round trip for a caller. newIntent packs a request id, an image uri string and
 * CropImageOptions, and createIntent only delegates to it. onCreate applies the options to the
 * crop view and then starts loading the image. The crop button saves the result and closes the
 * screen in either case.
 */
package com.ixdaro.ecommerce.common.customview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.canhub.cropper.CropImageOptions
import com.ixdaro.ecommerce.databinding.ActivityImageCropperBinding
import java.io.File

/**
 * Crops a picked image: the image is shown in the cropper with the caller's options, and cropping writes the crop
 * to a cache file whose uri goes back under "IMAGE_URI" (with the caller's request id under "REQUEST_ID").
 */
class ImageCropperActivity : AppCompatActivity() {

    private lateinit var binding: ActivityImageCropperBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageCropperBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // If the options extra is missing or of another type, the view keeps its own defaults.
        IntentCompat.getParcelableExtra(intent, EXTRA_OPTIONS, CropImageOptions::class.java)?.let {
            binding.cropImageView.setImageCropOptions(it)
        }
        // The uri travels as a string and is parsed back here; with no such extra the view stays
        // empty.
        intent.getStringExtra(EXTRA_IMAGE_URI)?.let { binding.cropImageView.setImageUriAsync(Uri.parse(it)) }
        binding.btnCrop.setOnClickListener { cropImage() }
    }

    private fun cropImage() {
        val cropped = binding.cropImageView.getCroppedImage()
        // A null bitmap ends the screen as RESULT_CANCELED with no data intent.
        if (cropped == null) {
            setResult(RESULT_CANCELED)
        } else {
            // The millisecond timestamp gives each crop its own file name in the app cache.
            val file = File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(
                RESULT_OK,
                Intent()
                    .putExtra(EXTRA_IMAGE_URI, Uri.fromFile(file).toString())
                    .putExtra(EXTRA_REQUEST_ID, intent.getStringExtra(EXTRA_REQUEST_ID))
            )
        }
        finish()
    }

    companion object {
        private const val EXTRA_IMAGE_URI = "IMAGE_URI"
        private const val EXTRA_REQUEST_ID = "REQUEST_ID"
        private const val EXTRA_OPTIONS = "CROP_IMAGE_OPTIONS"

        fun newIntent(context: Context?, requestId: String, imgUri: String, options: CropImageOptions): Intent =
            Intent(context, ImageCropperActivity::class.java)
                .putExtra(EXTRA_REQUEST_ID, requestId)
                .putExtra(EXTRA_IMAGE_URI, imgUri)
                .putExtra(EXTRA_OPTIONS, options)

        fun createIntent(context: Context?, requestId: String, imgUri: String, options: CropImageOptions): Intent =
            newIntent(context, requestId, imgUri, options)
    }
}
