/*
 * Turns a camera JPEG into a display-ready bitmap: onPictureTaken stops the preview,
 * decodeRotatedBitmap downsamples it, rotates it by its EXIF orientation, mirrors it and caps the
 * longer side at 1600 px, and the result is posted to the UI thread, where acceptPicture hands it
 * to the consumer. Errors from the consumer go to the fragment's shade finder instead of
 * propagating.
 */
package com.ixdaro.ecommerce.skinanalyser.skinCareSdk

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import androidx.exifinterface.media.ExifInterface
import com.renvivel.thirdparty.io.reactivex.functions.Consumer
import java.io.ByteArrayInputStream

class CaptureCallback(
    private val fragment: BasePageFragment,
    private val pictureConsumer: Consumer<Bitmap>
) : Camera.PictureCallback {
    private fun decodeRotatedBitmap(data: ByteArray): Bitmap {
        var bitmap: Bitmap
        var sampleSize: Int
        val opts = BitmapFactory.Options()
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(data, 0, data.size, opts)
        opts.inJustDecodeBounds = false
        val validMax: Float = 1600.0f
        var maxSide: Int = Math.max(opts.outWidth, opts.outHeight)
        // Downsample so that the longer side ends up close to validMax
        opts.inSampleSize = Math.floor((1 / (validMax / maxSide.toFloat())).toDouble()).toInt()
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, opts)
        val matrix = Matrix()
        try {
            // maxSide is reused to hold rotation degrees: EXIF values 3, 6 and 8 map to 180, 90
            // and 270, and any other value or any read failure means no rotation.
            maxSide =
                ExifInterface(ByteArrayInputStream(data)).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            when (maxSide) {
                3 -> {
                    maxSide = 180
                }
                6 -> {
                    maxSide = 90
                }
                8 -> {
                    maxSide = 270
                }
                else -> {
                    maxSide = 0
                }
            }
        } catch (th: Throwable) {
            maxSide = 0
        }
        matrix.postRotate(maxSide.toFloat())
        sampleSize = Math.max(bitmap.width, bitmap.height)
        val maxSideF: Float = validMax / sampleSize.toFloat()
        // Only shrinks and never enlarges, so the 2000 px example gets 0.8 and ends at 1600, while
        // a 1200 px bitmap keeps 1.0.
        val scaleFactor: Float = if (maxSideF > 1.0f) 1.0f else maxSideF
        // Mirror horizontally while scaling down
        matrix.postScale(-scaleFactor, scaleFactor)
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    private fun acceptPicture(callback: CaptureCallback, picture: Bitmap) {
        try {
            callback.pictureConsumer.accept(picture)
        } catch (throwable: Throwable) {
            val finder: InstancesShadeFinder? = callback.fragment.getShadeFinder()
            finder?.reportError("pictureConsumer.accept() throwable=$throwable")
        }
    }

    override fun onPictureTaken(data: ByteArray, camera: Camera) {
        camera.stopPreview()
        val bitmap = decodeRotatedBitmap(data)
        val activity: Activity? = fragment.getActivity()
        // With no attached activity the bitmap is dropped and the consumer is never called.
        if (activity != null) {
            activity.runOnUiThread {
                acceptPicture(
                    this@CaptureCallback, bitmap
                )
            }
        }
    }
}
