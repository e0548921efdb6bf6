package com.ixdaro.ecommerce.photoslurp

import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import org.json.JSONObject
import javax.inject.Inject

/** Pages of a photo feed through the remote store; the companion tells a feed's page size. */
class PhotoslurpDataSource {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    init {
        App.appComponent().inject(this)
    }

    companion object {
        private const val DEFAULT_PAGE_SIZE = 10

        /** The page size a widget's meta asks for ("limit", in its "queryparams" or at its top), else 10. */
        fun getPageSize(widgetMeta: String): Int {
            val meta = runCatching { JSONObject(widgetMeta) }.getOrNull() ?: return DEFAULT_PAGE_SIZE
            val query = meta.optJSONObject("queryparams") ?: meta
            return query.optInt("limit", DEFAULT_PAGE_SIZE).takeIf { it > 0 } ?: DEFAULT_PAGE_SIZE
        }
    }
}
