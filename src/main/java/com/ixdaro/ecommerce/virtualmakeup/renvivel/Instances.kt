/*
 * Holds the camera activity's application context and result ImageView, and shows bitmaps in that
 * view. computeTargetSize shrinks any bitmap larger than the screen to a stored target size and
 * then calls showBitmap. showBitmap displays the bitmap at that size, or unscaled when no target
 * is set.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.widget.ImageView
import com.orhanobut.logger.Logger

/**
 * Here are some instance variables for working, like view and context.
 */
class Instances(val activity: MakeupCamActivity) {

  private val imageView: ImageView?
  private var targetWidth : Int = 0
  private var targetHeight: Int = 0
  /**
   * Set only by showBitmap, so reading it before the first call throws
   * UninitializedPropertyAccessException.
   */
  lateinit var photoSrc: Bitmap

  private val appContext: Context

  init {
    appContext = activity.applicationContext
    imageView = activity.binding?.resultImageView
  }


  /**
   * Just simple log wrapper
   */
  fun log(msg:String){
    Logger.d(msg)
  }

  /**
   * Conversion from bitmap to virtual makeup target image size
   */
  fun computeTargetSize(bitmap: Bitmap?) {
    if (bitmap != null) {
      val displayMetrics = DisplayMetrics()
      activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
      val bitmapSize = bitmap.width * bitmap.height
      val screenSize = displayMetrics.widthPixels * displayMetrics.heightPixels
      log("bitmapSize=" + bitmap.width + "x" + bitmap.height + "(" + bitmapSize + "), screenSize=" +
        displayMetrics.widthPixels + "x" + displayMetrics.heightPixels + "(" + screenSize + ")")
      if (bitmapSize <= screenSize) {
        targetWidth = 0
        targetHeight = 0
        log("use original bitmap size")
      } else {
        // The square root scales both sides by one factor, keeping the aspect ratio while bringing
        // the area to about screen size. For example, a 4000x3000 bitmap on a 1080x1920 screen
        // gives sqrt(0.1728)≈0.416, which yields 1662x1247.
        val scaleFactor = Math.pow(screenSize.toDouble() / bitmapSize, 0.5)
        targetWidth = (bitmap.width * scaleFactor).toInt()
        targetHeight = (bitmap.height * scaleFactor).toInt()
        log("set scaled bitmap to result ImageView, targetSize=" + targetWidth + "x" + targetHeight + "(" + (targetWidth * targetHeight) + ")")
      }
      showBitmap(bitmap)
    }
  }

  /**
   * Showing image to image view
   */
  fun showBitmap(bitmap: Bitmap) {
    photoSrc = bitmap
    if (targetWidth == 0 || targetHeight == 0) {
      imageView?.setImageBitmap(photoSrc)
    } else {
      // Uses whatever size the last computeTargetSize call stored, with filtering off.
      imageView?.setImageBitmap(Bitmap.createScaledBitmap(photoSrc, targetWidth, targetHeight, false))
    }
  }
}
