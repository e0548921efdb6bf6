/*
 * Wraps eight V2Client requests as RxJava Observables, each built from the retrofit field and
 * subscribed on the io scheduler so the request leaves the caller's thread. The instance fills its
 * own injected fields from the app component while it is being constructed, so callers make it
 * with a plain constructor call, and the component must already exist by then because every
 * request method reads those fields.
 */
package com.ixdaro.ecommerce.common.data.remote

import com.ixdaro.ecommerce.product.response.tag.TagResponse
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.response.ResponseOfferProduct
import com.ixdaro.ecommerce.product.model.LookbookCategory
import com.ixdaro.ecommerce.product.model.Party
import com.ixdaro.ecommerce.product.model.PartyTheme
import com.ixdaro.ecommerce.product.request.RequestCreateParty
import com.ixdaro.ecommerce.product.response.ResponseMemberParty
import com.ixdaro.ecommerce.product.response.glammstudio.BlogDataItem
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * The older remote store some screens make themselves: it takes its clients from the app component when made
 * (the five Retrofits the graph holds, the local store and the preferences).
 */
class AppRemoteDataStore {

    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var secondRetrofit: Retrofit

    @Inject
    lateinit var thirdRetrofit: Retrofit

    @Inject
    lateinit var fourthRetrofit: Retrofit

    @Inject
    lateinit var fifthRetrofit: Retrofit

    @Inject
    lateinit var appLocalDataStore: AppLocalDataStore

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    init {
        // Runs during construction, so every lateinit field is set before any request method can
        // read it.
        App.appComponent().inject(this)
    }

    /** The products offer [offerId] lets the shopper pick from. */
    fun getProductForOffer(offerId: Long): Observable<List<ResponseOfferProduct>> =
        retrofit.create(V2Client::class.java).getOfferProducts(offerId).subscribeOn(Schedulers.io())

    /**
     * retrofit.create makes a new V2Client proxy on each call; results come back on the io thread
     * unless the caller adds observeOn, for example to the main thread before touching views.
     */
    fun getLookbookCategory(categoryId: Long): Observable<LookbookCategory> =
        retrofit.create(V2Client::class.java).getLookbookCategory(categoryId).subscribeOn(Schedulers.io())

    /**
     * Returns only the page asked for; the caller fetches further pages by calling again with
     * another page number.
     */
    fun getGlammStudioCategoryPages(categoryId: Long, page: Int): Observable<BlogDataItem> =
        retrofit.create(V2Client::class.java).getGlammStudioCategoryPages(categoryId, page).subscribeOn(Schedulers.io())

    fun getPartyDetailsWithSlug(slug: String): Observable<Party> =
        retrofit.create(V2Client::class.java).getPartyDetailsWithSlug(slug).subscribeOn(Schedulers.io())

    /**
     * A null memberId is handed to the client unchanged.
     */
    fun getMemberParty(memberId: String?): Observable<ResponseMemberParty> =
        retrofit.create(V2Client::class.java).getMemberParty(memberId).subscribeOn(Schedulers.io())

    /**
     * Retrofit's Observables are cold, so each subscription to the result sends a new create
     * request; subscribing twice creates twice.
     */
    fun createParty(request: RequestCreateParty): Observable<Party> =
        retrofit.create(V2Client::class.java).createParty(request).subscribeOn(Schedulers.io())

    fun getPartyTheme(themeId: Long): Observable<PartyTheme> =
        retrofit.create(V2Client::class.java).getPartyTheme(themeId).subscribeOn(Schedulers.io())

    fun getTagItems(tag: String): Observable<TagResponse> =
        retrofit.create(V2Client::class.java).getTagItems(tag).subscribeOn(Schedulers.io())
}
