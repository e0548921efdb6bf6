package com.ixdaro.ecommerce.product.category.miniplp

import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.v2.product.models.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import javax.inject.Inject

/** What the mini listing sheet shows: the listing's slug, its title and subtitle and how many products. */
class MiniPlpBottomSheetViewModel @Inject constructor(
    private val miniPlpBottomSheetRepository: MiniPlpBottomSheetRepository
) : BaseViewModel() {
    var slug: String? = null
    var title: String? = null
    var subtitle: String? = null
    var limit: Int = 4

    private val _loading = MutableStateFlow(false)

    /** Whether the products are being fetched. */
    val loading: StateFlow<Boolean> = _loading

    private val _products = MutableStateFlow<List<Product>?>(null)

    /** The products fetched last; null until the first answer. */
    val products: StateFlow<List<Product>?> = _products

    /** Fetches a page of the listing (see [MiniPlpBottomSheetRepository.fetchProducts]) into [products]. */
    fun fetchRecommendationsFromApi(
        skip: Int,
        limit: Int,
        tagList: List<Any>,
        categoryList: List<Any>,
        brandsList: List<Any>,
        sortOrder: String,
        priceFilterRequest: List<Any>,
        variant: String
    ) {
        viewModelScope.launch {
            miniPlpBottomSheetRepository
                .fetchProducts(skip, limit, tagList, categoryList, brandsList, sortOrder, priceFilterRequest, variant)
                .onStart { _loading.value = true }
                .catch {
                    _loading.value = false
                    handleError(it)
                }
                .collect {
                    _loading.value = false
                    _products.value = it.data?.products.orEmpty()
                }
        }
    }
}
