package com.ixdaro.ecommerce.product.productdetails.shadeselection

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.productdetails.shadeselection.modelClasses.ShadeFamilyData
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import javax.inject.Inject

/** The shade families of a product and the shades in one family; answers arrive off the main thread. */
class ShadeSelectionRepository @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore
) {

    fun getShadeFamilies(productTag: String, vendorCode: String?): Single<ShadeFamilyData> =
        v2RemoteDataStore.fetchProductByTag(productTag, vendorCode)
            .map { (it as ApiResponseProduct<ShadeFamilyData>).data }
            .subscribeOn(Schedulers.io())

    /** Filters the products of productTag on the family's tag (shadeFamilyTag = shadeFamilyName). */
    fun getShadesForFamily(productTag: String, shadeFamilyName: String, shadeFamilyTag: String, vendorCode: String?): Single<ProductResponse> {
        val where = JSONObject().put("productTag", productTag).put(shadeFamilyTag, shadeFamilyName)
        return v2RemoteDataStore.fetchShadeProducts(JSONObject().put("where", where), vendorCode)
            .map { (it as ApiResponseProduct<ProductResponse>).data }
            .subscribeOn(Schedulers.io())
    }
}
