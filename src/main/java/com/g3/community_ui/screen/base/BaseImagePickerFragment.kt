package com.g3.community_ui.screen.base

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.lifecycle.lifecycleScope
import com.g3.community_ui.util.file.saveToInternalStorage
import com.google.android.material.snackbar.Snackbar
import java.io.File
import kotlinx.coroutines.launch

/**
 * The base of the community screens that attach a picture: one from the gallery or a photo from
 * the camera, saved as a file in the app's storage and handed to [onImageSelected].
 */
abstract class BaseImagePickerFragment : BaseFragment() {
    private val galleryPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { lifecycleScope.launch { onImageSelected(File(requireContext().saveToInternalStorage(it))) } }
    }

    private val cameraPicker = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap: Bitmap? ->
        bitmap?.let { photo ->
            val file = File(requireContext().cacheDir, "g3_camera_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            onImageSelected(file)
        }
    }

    abstract fun onImageSelected(imageFile: File)

    fun openImagePicker() = galleryPicker.launch("image/*")

    fun openCamera() = cameraPicker.launch(null)

    fun showLoading() = showLoadingIndicator()

    fun hideLoading() = hideLoadingIndicator()

    fun dismissLoading() = hideLoadingIndicator()

    /** Shows the loading indicator on a backdrop of [color]. */
    fun setLoadingColor(@ColorRes color: Int = android.R.color.transparent) {
        showLoadingIndicator()
        progress()?.setBackgroundResource(color)
    }

    /** Shows [message] until the user taps [actionText], which runs [action]. */
    fun showRetrySnackbar(message: String?, actionText: String, action: () -> Unit) {
        val view = view ?: return
        Snackbar.make(view, message.orEmpty(), Snackbar.LENGTH_INDEFINITE).setAction(actionText) { action() }.show()
    }
}
