package com.ixdaro.ecommerce.photoslurp

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.ixdaro.ecommerce.v2.product.models.Result

/** Makes the paged photo feed of a widget meta; the source made last is kept and published. */
class PhotoslurpDataSourceFactory(private val widgetMeta: String) : DataSource.Factory<Int, Result>() {
    val sourceLiveData = MutableLiveData<PageKeyedDataSource<Int, Result>>()

    var dataSource: PhotoslurpDataSource? = null
        private set

    override fun create(): DataSource<Int, Result> =
        PhotoslurpDataSource(widgetMeta).also {
            dataSource = it
            sourceLiveData.postValue(it)
        }
}
