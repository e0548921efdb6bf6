/*
 * Sends one image file to the vendor API as a multipart upload and reports the outcome as one
 * network result.
 */
package com.g3.community_core.repository

import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.image.ImageUploadResponse
import com.g3.community_core.data.remote.G3VendorApi
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException

/**
 * Uploads an image to the vendor's upload service. Its flow emits the result only (no Loading), so
 * callers may take its first value.
 */
class ImageUploadRepository(
    private val g3VendorApi: G3VendorApi,
    private val uploadImageEndpoint: String,
) {
    /**
     * Builds its own flow: a failure becomes Error carrying the message, or the class name when
     * the message is null, plus the status of an HttpException; the work runs on IO.
     */
    fun uploadImage(file: File): Flow<NetworkResult<List<ImageUploadResponse>>> = flow<NetworkResult<List<ImageUploadResponse>>> {
        // The part is named file and carries the file's own name and a wildcard image type.
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
        emit(NetworkResult.Success(g3VendorApi.uploadImage(uploadImageEndpoint, part)))
    }.catch { e ->
        emit(NetworkResult.Error(e.message ?: e.javaClass.simpleName, (e as? HttpException)?.code()))
    }.flowOn(Dispatchers.IO)
}
