package com.ixdaro.ecommerce.product.search.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.single_blog_category.models.request.GlammStudioItemRequest
import javax.inject.Inject

/** The blog search's way to the backend: the Glamm Studio pages a text finds, 10 from skip. */
class BlogsSearchRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore) {

    fun searchBlogs(searchText: String, skip: Int) =
        v2RemoteDataStore.searchGlammStudio("pages", GlammStudioItemRequest(skip = skip, searchText = searchText))
}
